/*
 * Holds an optional maximum and minimum Price, filled from JSON by Gson through the SerializedName
 * keys and passed between Android components as a Parcelable. writeToParcel and CREATOR must use
 * the same layout: a presence int and then the nested Price for maxPrice, followed by the same
 * pair for minPrice.
 */
package com.gartetra.asw.consumer2.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PriceRange(
        @SerializedName("maxPrice")
        val maxPrice: Price? = null,
        @SerializedName("minPrice")
        val minPrice: Price? = null) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceRange> = object : Parcelable.Creator<PriceRange> {
            override fun createFromParcel(parcel: Parcel): PriceRange {
                // The first flag and Price pair becomes maxPrice and the second becomes minPrice.
                // A 0 flag means nothing else was written for that slot, so no Price is read.
                return PriceRange(
                        if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel)
                )
            }
            override fun newArray(size: Int): Array<PriceRange?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: maxPrice null and minPrice set writes 0, then 1, then whatever
        // Price.writeToParcel writes for minPrice.
        if (maxPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            maxPrice.writeToParcel(parcel, flags)
        }
        if (minPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            minPrice.writeToParcel(parcel, flags)
        }
    }
}
