/*
 * Carries a keyword and its url, filled by Gson from JSON and passed between Android components as
 * a Parcelable. The two strings are written and read in the same order.
 */
package com.gartetra.asw.consumer2.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PopularSearchTerm(
    @SerializedName("keyword") val keyword: String,
    @SerializedName("url") val url: String
) : Parcelable {
    /**
     * Both fields are non-null, so if the parcel yields a null string, the !! throws
     * NullPointerException instead of building the object.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(keyword)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PopularSearchTerm> {
        override fun createFromParcel(parcel: Parcel): PopularSearchTerm {
            return PopularSearchTerm(parcel)
        }

        override fun newArray(size: Int): Array<PopularSearchTerm?> {
            return arrayOfNulls(size)
        }
    }
}
