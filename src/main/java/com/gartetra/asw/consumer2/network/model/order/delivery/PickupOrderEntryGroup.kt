/*
 * Holds a group of order entries for one point of service, with its distance, quantity and taxed
 * total, parsed by Gson and carried between components as a Parcelable. writeToParcel and
 * Creator.createFromParcel mirror each other field by field, with an int flag before each value: 0
 * for null, and 1 for present followed by the value. Nested StoreStock, OrderEntry and Price
 * objects are written by their own writeToParcel and read through their CREATOR, so their formats
 * must stay in step with this one.
 */
package com.gartetra.asw.consumer2.network.model.order.delivery

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.Price
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.gartetra.asw.consumer2.network.model.store.StoreStock

data class PickupOrderEntryGroup(

    @SerializedName("deliveryPointOfService")
    val deliveryPointOfService: StoreStock?,

    @SerializedName("distance")
    val distance: Double?,

    @SerializedName("entries")
    val entries: List<OrderEntry>?,

    @SerializedName("quantity")
    val quantity: Int?,

    @SerializedName("totalPriceWithTax")
    val totalPriceWithTax: Price?

) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PickupOrderEntryGroup> = Creator()
    }

    class Creator : Parcelable.Creator<PickupOrderEntryGroup> {
        // Every nullable value is preceded by a presence flag.
        override fun createFromParcel(source: Parcel): PickupOrderEntryGroup = PickupOrderEntryGroup(
                source.readInt().takeIf { it != 0 }?.let { StoreStock.CREATOR.createFromParcel(source) },
                source.readInt().takeIf { it != 0 }?.let { source.readDouble() },
                source.readInt().takeIf { it != 0 }?.let {
                    // The list is prefixed with its size, so three entries are written as 1, 3 and
                    // then three OrderEntry payloads; an empty list is written as 1, 0 and reads
                    // back as an empty list, not null.
                    val size = source.readInt()
                    val list = ArrayList<OrderEntry>(size)
                    for (i in 0 until size) {
                        list.add(OrderEntry.CREATOR.createFromParcel(source))
                    }
                    list
                },
                source.readInt().takeIf { it != 0 }?.let { source.readInt() },
                source.readInt().takeIf { it != 0 }?.let { Price.CREATOR.createFromParcel(source) }
        )

        override fun newArray(size: Int): Array<PickupOrderEntryGroup?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (deliveryPointOfService == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The nested object is written into the same parcel right after the flag, with no
            // length of its own, so reading back relies on StoreStock consuming exactly what it
            // wrote.
            deliveryPointOfService.writeToParcel(dest, flags)
        }
        if (distance == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(distance)
        }
        if (entries == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(entries.size)
            for (entry in entries) {
                entry.writeToParcel(dest, flags)
            }
        }
        if (quantity == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(quantity)
        }
        if (totalPriceWithTax == null) {
            writeInt(0)
        } else {
            writeInt(1)
            totalPriceWithTax.writeToParcel(dest, flags)
        }
        Unit
    }
}
