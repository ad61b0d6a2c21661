/*
 * Holds a currency's active flag, ISO code, name and symbol from JSON. It is parceled as a flagged
 * Boolean followed by three nullable strings, and the creator reads them back in the same order.
 */
package com.gartetra.asw.consumer2.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Currency(
    @SerializedName("active") val active: Boolean?,
    @SerializedName("isocode") val isocode: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("symbol") val symbol: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The else branch writes the presence flag 1 as a side effect before the outer
            // writeInt writes the value. For example, active = false gives [1, 0], and null gives
            // only [0].
            writeInt(if (active == null) 0 else {
                writeInt(1)
                if (active) 1 else 0
            }
            )
            writeString(isocode)
            writeString(name)
            writeString(symbol)
        }
    }

    companion object CREATOR : Parcelable.Creator<Currency> {
        override fun createFromParcel(parcel: Parcel): Currency {
            // The first argument reads the flag and then, only if it is nonzero, reads the Boolean
            // as an int.
            return Currency(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<Currency?> {
            return arrayOfNulls(size)
        }

    }
}
