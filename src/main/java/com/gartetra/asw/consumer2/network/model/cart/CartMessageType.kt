/*
 * Lists the severities a cart message can have and parcels each constant as its name string.
 */
package com.gartetra.asw.consumer2.network.model.cart

import android.os.Parcel
import android.os.Parcelable

enum class CartMessageType: Parcelable{
    ERROR, INFO, WARN;

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartMessageType> = object : Parcelable.Creator<CartMessageType> {
            // A null string makes the !! throw, and a name that matches no constant makes valueOf
            // throw IllegalArgumentException.
            override fun createFromParcel(source: Parcel): CartMessageType =
                valueOf(source.readString()!!)

            override fun newArray(size: Int): Array<CartMessageType?> = arrayOfNulls(size)
        }
    }
}
