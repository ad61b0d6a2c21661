/*
 * A single-value mode enum. Gson reads and writes it as "menu" through @SerializedName. Parcels
 * use the Kotlin name MENU, and so does Retrofit when it is sent as a query value, because that
 * path uses the constant name and not the Gson one.
 */
package com.gartetra.asw.consumer2.network.services

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class Mode : Parcelable {
    @SerializedName("menu") MENU;

    override fun describeContents () = 0

    override fun writeToParcel (parcel: Parcel, flags: Int) = parcel.writeString(name)

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Mode> {

            override fun createFromParcel (parcel: Parcel): Mode {
                return valueOf(parcel.readString()!!)
            }

            override fun newArray (size: Int) = arrayOfNulls<Mode>(size)
        }
    }
}
