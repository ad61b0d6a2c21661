/*
 * Holds a Gson-mapped container component with an optional background colour, nested
 * GandalfComponent children and a raw nestedComponents string, all defaulting to null.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

data class GandalfGeneralContainerComponent(
    @SerializedName("backgroundColor") val backgroundColor: String? = null,
    @SerializedName("gandalfNestedComponents") val gandalfNestedComponents: List<GandalfComponent>? = null,
    @SerializedName("nestedComponents") val nestedComponents: String? = null
) : GandalfComponent()
