/*
 * Top-level holder for the JSON "contentSlot" array; the list may be null.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

data class GandalfContentSlots(
        @SerializedName("contentSlot") val contentSlot: List<GandalfContentSlot>?
)
