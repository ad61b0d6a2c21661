/*
 * Holds a Gson-mapped grid layout's block slots as GandalfComponent children plus a raw
 * blockSlotsComponents string. Neither property has a default.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

data class GandalfGridLayoutComponent(
    @SerializedName("gandalfBlockSlotsComponents") val gandalfBlockSlotsComponents: List<GandalfComponent>?,
    @SerializedName("blockSlotsComponents") val blockSlotsComponents: String?
) : GandalfComponent() {
}
