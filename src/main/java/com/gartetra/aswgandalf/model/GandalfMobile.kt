/*
 * Wraps the image for mobile screens, which is null when the JSON omits it.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

data class GandalfMobile(
    @SerializedName("mobile")
    val mobile: GandalfImage?,
)
