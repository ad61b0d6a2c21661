/*
 * Wraps a page's slots, read from the JSON key contentSlot; the list itself may be null.
 */
package com.gartetra.asw.consumer2.network.model.page

import com.google.gson.annotations.SerializedName

data class SlotList(
    @SerializedName("contentSlot")
    val contentSlot: List<Slot>?
)
