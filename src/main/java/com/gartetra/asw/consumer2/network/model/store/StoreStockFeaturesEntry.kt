/*
 * Holds one nullable key/value string pair and parcels it as two strings, key first and then
 * value.
 */
package com.gartetra.asw.consumer2.network.model.store

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StoreStockFeaturesEntry(
    @SerializedName("key")
    val key: String?,

    @SerializedName("value")
    val value: String?
) : Parcelable{
    /**
     * No null flags are needed because Parcel.writeString and readString carry null themselves.
     * The read order must stay key then value to match writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
            parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key); parcel.writeString(value);
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StoreStockFeaturesEntry> {
        override fun createFromParcel(parcel: Parcel): StoreStockFeaturesEntry {
            return StoreStockFeaturesEntry(parcel)
        }

        override fun newArray(size: Int): Array<StoreStockFeaturesEntry?> {
            return arrayOfNulls(size)
        }
    }
}
