/*
 * One content slot from JSON: its components container plus naming, position and identifier
 * strings; any field may be null.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

data class GandalfContentSlot(
        @SerializedName("components") val components: GandalfComponentContainer?,
        @SerializedName("name") val name: String?,
        @SerializedName("position") val position: String?,
        @SerializedName("slotId") val slotId: String?,
        @SerializedName("slotUuid") val slotUuid: String?
)
