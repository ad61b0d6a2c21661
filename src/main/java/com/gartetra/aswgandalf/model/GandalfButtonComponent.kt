/*
 * Nullable button label read from the buttonText key; unlike its neighbours, it extends no
 * GandalfComponent.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

data class GandalfButtonComponent(
    @SerializedName("buttonText") val buttonText: String?
)
