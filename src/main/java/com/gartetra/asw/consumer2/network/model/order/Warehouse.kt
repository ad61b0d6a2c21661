/*
 * Holds a warehouse code and name, both nullable, and writes them to a Parcel as two strings.
 */
package com.gartetra.asw.consumer2.network.model.order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Warehouse(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("name")
    val name: String? = null
) : Parcelable{
    companion object CREATOR : Parcelable.Creator<Warehouse> {
        override fun createFromParcel(parcel: Parcel): Warehouse {
            // Arguments are read in the order writeToParcel writes them, code then name. Both are
            // strings, so swapping either side would still compile but silently exchange the two
            // values; nulls come back as null.
            return Warehouse(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Warehouse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(writeTo: Parcel, flags: Int) {
        writeTo.writeString(code)
        writeTo.writeString(name)
    }
}
