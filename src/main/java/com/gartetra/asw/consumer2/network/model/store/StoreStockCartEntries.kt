/*
 * Pairs the cart entries that carry stock information with their store, for JSON parsing and
 * Parcel transport. A null list is written as marker 0. A present list is written as marker 1,
 * then its size, then each StoreStockCartEntry writing itself. The optional StoreStock follows
 * with its own marker, and createFromParcel consumes all of these in the same sequence.
 */
package com.gartetra.asw.consumer2.network.model.store

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class StoreStockCartEntries(
    @SerializedName("entriesWithStock")
    val entriesWithStock: List<StoreStockCartEntry>?,
    @SerializedName("store")
    val store: StoreStock?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (entriesWithStock == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The reader needs the size to know how many entries to rebuild. An empty list writes
            // 1 then 0 and reads back as an empty list, not null.
            parcel.writeInt(entriesWithStock.size)
            for (entry in entriesWithStock) {
                entry.writeToParcel(parcel, flags)
            }
        }
        if (store == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            store.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<StoreStockCartEntries> {
        override fun createFromParcel(parcel: Parcel): StoreStockCartEntries {
            val entriesWithStock: ArrayList<StoreStockCartEntry>?
            if (parcel.readInt() == 0) {
                entriesWithStock = null
            } else {
                // Entries are written as a count followed by each entry, without per-entry markers
                val count = parcel.readInt()
                // The count sets the ArrayList's initial capacity. For a two-entry list the parcel
                // holds 1, 2, entry, entry.
                entriesWithStock = ArrayList(count)
                repeat(count) {
                    entriesWithStock.add(StoreStockCartEntry.CREATOR.createFromParcel(parcel))
                }
            }
            // The store marker is read only after every entry has been consumed, matching the
            // write order.
            val store = if (parcel.readInt() == 0) null else StoreStock.CREATOR.createFromParcel(parcel)
            return StoreStockCartEntries(entriesWithStock, store)
        }

        override fun newArray(size: Int): Array<StoreStockCartEntries?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreStockCartEntries> = Creator()
    }
}
