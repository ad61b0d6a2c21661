/*
 * Gender enum whose JSON names equal the constant names and whose parcel form is the name string.
 */
package com.gartetra.asw.consumer2.network.model.user

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

enum class Gender : Parcelable {
    @SerializedName("MALE")
    MALE,

    @SerializedName("TRANSGENDER")
    TRANSGENDER,

    @SerializedName("FEMALE")
    FEMALE,

    @SerializedName("NONBINARY")
    NONBINARY,

    @SerializedName("ANOTHERTERM")
    ANOTHERTERM,

    @SerializedName("NOTTOSAY")
    NOTTOSAY;

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(name)

    companion object CREATOR : Parcelable.Creator<Gender> {
        override fun createFromParcel(parcel: Parcel) = Gender.valueOf(parcel.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<Gender>(size)
    }
}
