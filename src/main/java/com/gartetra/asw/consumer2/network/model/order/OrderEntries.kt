/*
 * Wraps the list of order entries from a JSON response so it can travel in a Parcel, and hands
 * each entry to OrderEntry's own parcel code.
 */
package com.gartetra.asw.consumer2.network.model.order

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OrderEntries(
    @SerializedName("orderEntries")
    val orderEntries: List<OrderEntry>? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<OrderEntries> {
        override fun createFromParcel(parcel: Parcel): OrderEntries {
            return OrderEntries(
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<OrderEntry>(size).apply {
                        repeat(size) {
                            add(OrderEntry.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<OrderEntries?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The layout is a flag (0 for null), then the size, then each entry in list order. Three
     * entries give 1, then 3, then the three entries' data, which createFromParcel reads back in
     * the same sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (orderEntries == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(orderEntries.size)
            orderEntries.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents() = 0
}
