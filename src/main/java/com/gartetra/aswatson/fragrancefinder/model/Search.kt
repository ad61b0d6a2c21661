/*
 * Holds the three texts an Answer can carry in its search field, each read from JSON under its own
 * name and parceled as three strings in field order.
 */
package com.gartetra.aswatson.fragrancefinder.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class Search(
    @SerializedName("title") val title: String,
    @SerializedName("placeholder") val placeholder: String,
    @SerializedName("close") val close: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(placeholder)
        parcel.writeString(close)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Search> {
        override fun createFromParcel(parcel: Parcel): Search {
            return Search(parcel)
        }

        override fun newArray(size: Int): Array<Search?> {
            return arrayOfNulls(size)
        }
    }
}
