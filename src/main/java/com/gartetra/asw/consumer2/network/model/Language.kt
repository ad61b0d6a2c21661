/*
 * Describes a language with its active state, ISO code and names as Gson reads them from JSON, and
 * carries it between Android components as a Parcelable.
 */
package com.gartetra.asw.consumer2.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Language(
    @SerializedName("active")
    val active: Boolean? = null,
    @SerializedName("isocode")
    val isocode: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("nativeName")
    val nativeName: String? = null
) : Parcelable {
    /**
     * The nullable Boolean takes two ints: a presence flag, then 1 or 0 for the value. True writes
     * 1, 1 and null writes just 0. The three strings follow in field order, matching
     * writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (active == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (active) 1 else 0)
        }
        parcel.writeString(isocode)
        parcel.writeString(name)
        parcel.writeString(nativeName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Language> {
        override fun createFromParcel(parcel: Parcel): Language {
            return Language(parcel)
        }

        override fun newArray(size: Int): Array<Language?> {
            return arrayOfNulls(size)
        }
    }
}
