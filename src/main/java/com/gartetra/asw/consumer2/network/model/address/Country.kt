/*
 * Country ISO code and name, parsed by Gson from the keys isocode and name. It is Parcelable so
 * Android components can pass it along, and the parcel holds the two strings in a fixed order that
 * Creator reads back.
 */
package com.gartetra.asw.consumer2.network.model.address

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Country(
        @SerializedName("isocode") val isoCode: String? = null,
        @SerializedName("name") val name: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(isoCode)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Country> {
        override fun createFromParcel(parcel: Parcel): Country {
            // Reads the strings in write order; the first becomes isoCode because the constructor
            // arguments are positional.
            return Country(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Country?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Country> = Creator()
    }
}
