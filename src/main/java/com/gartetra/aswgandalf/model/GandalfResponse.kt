/*
 * Models a Gson-deserialized Gandalf response and reads only the first content slot's components
 * from it.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

data class GandalfResponse(
    @SerializedName("contentSlots")
    val contentSlots: GandalfContentSlots?,
    @SerializedName("gandalfBuild")
    val gandalfBuild: String?,
    @SerializedName("gandalfLastUpdate")
    val gandalfLastUpdate: String?,
    @SerializedName("gandalfVersion")
    val gandalfVersion: String?,
    @SerializedName("typeCode")
    val typeCode: String?,
    @SerializedName("uid")
    val uid: String?,
    @SerializedName("uuid")
    val uuid: String?
) {
    fun getComponents(): List<GandalfComponent> {
        // Any null link in this chain, or an empty slot list, yields an empty list instead of
        // null.
        return contentSlots?.contentSlot?.firstOrNull()?.components?.component ?: emptyList()
    }
}
