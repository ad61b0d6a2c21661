/*
 * Holds a Gson-mapped tab's nested children. As a plain class, not a data class, it has no
 * generated equals or copy.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

class GandalfGeneralTabComponent(
    @SerializedName("gandalfNestedComponents") val gandalfNestedComponents: List<GandalfComponent>?,
    @SerializedName("nestedComponents") val nestedComponents: String? = null
) : GandalfComponent()
