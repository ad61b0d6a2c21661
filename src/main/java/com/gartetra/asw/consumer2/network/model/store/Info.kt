/*
 * Holds an optional code, level and message parsed by Gson. It is parcelled as three strings in a
 * fixed order. DeliveryPromise writes each element of its infos list this way, one after another.
 */
package com.gartetra.asw.consumer2.network.model.store

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Info(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("level")
    val level: String? = null,
    @SerializedName("message")
    val message: String? = null
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nulls need no presence flag because writeString accepts null and readString returns it,
        // which keeps all three fields symmetric.
        parcel.writeString(code)
        parcel.writeString(level)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Info> = object : Parcelable.Creator<Info> {
            override fun createFromParcel(parcel: Parcel): Info {
                return Info(parcel)
            }

            override fun newArray(size: Int): Array<Info?> {
                return arrayOfNulls(size)
            }
        }
    }
}
