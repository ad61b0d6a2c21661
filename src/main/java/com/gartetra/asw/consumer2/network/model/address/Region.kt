/*
 * Region record parsed by Gson, holding its country code, long and short ISO codes and name. It is
 * flattened into a Parcel as four strings so Android components can pass it along.
 */
package com.gartetra.asw.consumer2.network.model.address

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Region(
    @SerializedName("countryIso") val countryIso: String?,
    @SerializedName("isocode") val isocode: String?,
    @SerializedName("isocodeShort") val isocodeShort: String?,
    @SerializedName("name") val name: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This field order is a contract with createFromParcel; reordering either side silently
        // swaps values between the string fields.
        parcel.writeString(countryIso)
        parcel.writeString(isocode)
        parcel.writeString(isocodeShort)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Region> {
        override fun createFromParcel(parcel: Parcel): Region {
            // The four positional reads map to countryIso, isocode, isocodeShort and name,
            // matching the write order.
            return Region(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Region?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Region> = Creator()
    }
}
