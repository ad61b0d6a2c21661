/*
 * Describes one content slot of a page: its id and uuid, position, status, whether it is shared,
 * and the components placed in it. Position is kept as a String, not a number.
 */
package com.gartetra.asw.consumer2.network.model.page

import com.google.gson.annotations.SerializedName

data class Slot(
    @SerializedName("components")
    val components: ComponentList?,
    @SerializedName("position")
    val position: String?,
    @SerializedName("slotId")
    val slotId: String?,
    @SerializedName("slotShared")
    val slotShared: Boolean?,
    @SerializedName("slotStatus")
    val slotStatus: String?,
    @SerializedName("slotUuid")
    val slotUuid: String?,
)
