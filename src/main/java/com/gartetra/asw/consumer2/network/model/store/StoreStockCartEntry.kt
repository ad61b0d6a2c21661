/*
 * Pairs an order entry with a stock record and lets the pair travel through an Android Parcel.
 * Each of the two nullable parts is written as an int flag (0 for null, 1 for present), followed
 * by that object's own parcel data. The Parcel constructor reads the same flags in the same order,
 * so writing and reading must stay in step.
 */
package com.gartetra.asw.consumer2.network.model.store

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.gartetra.asw.consumer2.network.model.product.Stock

data class StoreStockCartEntry(
    @SerializedName("entry")
    val entry: OrderEntry?,

    @SerializedName("stock")
    val stock: Stock?
) : Parcelable {
    /**
     * Reads entry before stock, matching writeToParcel; if only one side were reordered, the stock
     * bytes would be handed to the OrderEntry creator.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt()==0) null else OrderEntry.CREATOR.createFromParcel(parcel),
            if (parcel.readInt()==0) null else Stock.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (entry==null) parcel.writeInt(0) else {parcel.writeInt(1); entry?.writeToParcel(parcel, flags)}
        if (stock==null) parcel.writeInt(0) else {parcel.writeInt(1); stock?.writeToParcel(parcel, flags)}
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StoreStockCartEntry> {
        override fun createFromParcel(parcel: Parcel): StoreStockCartEntry {
            return StoreStockCartEntry(parcel)
        }

        override fun newArray(size: Int): Array<StoreStockCartEntry?> {
            return arrayOfNulls(size)
        }
    }
}
