/*
 * Pairs two nullable strings, asc and code, mapped from JSON by Gson and parceled as two strings
 * in that order.
 */
package com.gartetra.asw.consumer2.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Sort(
        @SerializedName("asc")
        val asc: String?,
        @SerializedName("code")
        val code: String?) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Sort> = object : Parcelable.Creator<Sort> {
            override fun createFromParcel(parcel: Parcel): Sort {
                // Reads asc and then code, matching the write order. Parcel strings carry null
                // themselves, so these fields need no presence flag.
                return Sort(
                        parcel.readString(),
                        parcel.readString()
                )
            }
            override fun newArray(size: Int): Array<Sort?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(asc)
        parcel.writeString(code)
    }
}
