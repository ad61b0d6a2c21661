/*
 * One sort option with a code, a name and a nullable selected flag, filled by Gson and parceled as
 * two strings followed by the flag.
 */
package com.gartetra.asw.consumer2.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SortType(
        @SerializedName("code")
        val code: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("selected")
        val selected: Boolean?) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SortType> = object : Parcelable.Creator<SortType> {
            override fun createFromParcel(parcel: Parcel): SortType {
                // The strings are read in the order they were written. Parcel strings carry null
                // themselves, but the Boolean? needs the presence int before its value.
                return SortType(
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }
            override fun newArray(size: Int): Array<SortType?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        // Example: selected false writes 1 then 0, while null writes only 0. The reader therefore
        // reads a second int only when the first one is nonzero.
        if (selected == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (selected) 1 else 0)
        }
    }
}
