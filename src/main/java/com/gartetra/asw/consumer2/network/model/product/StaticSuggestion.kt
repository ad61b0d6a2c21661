/*
 * Carries a nullable url and value pair from JSON and parcels both as strings in that fixed order,
 * with null kept as null by Parcel's string methods.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StaticSuggestion(
    @SerializedName("url")
    val url: String?,
    @SerializedName("value")
    val value: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StaticSuggestion> {
        override fun createFromParcel(parcel: Parcel): StaticSuggestion {
            // Arguments are evaluated left to right, so the first read fills url and the second
            // fills value.
            return StaticSuggestion(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<StaticSuggestion?> {
            return arrayOfNulls(size)
        }
    }
}
