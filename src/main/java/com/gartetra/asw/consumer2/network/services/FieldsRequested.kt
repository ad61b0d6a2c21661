/*
 * Lists the named field sets sent as the fields query value. The API receives the constant name,
 * for example BASIC. It is Parcelable by name, so createFromParcel throws if the string is null or
 * is not a current constant.
 */
package com.gartetra.asw.consumer2.network.services

import android.os.Parcel
import android.os.Parcelable

enum class FieldsRequested : Parcelable {
    DEFAULT,
    BASIC,
    MINI_CART_POPUP,
    FULL,
    VARIANT_MATRIX,
    VARIANT_SELECTOR,
    PAYMENT;

    override fun describeContents () = 0

    override fun writeToParcel (parcel: Parcel, flags: Int) = parcel.writeString(name)

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<FieldsRequested> {

            override fun createFromParcel (parcel: Parcel): FieldsRequested {
                return valueOf(parcel.readString()!!)
            }

            override fun newArray (size: Int) = arrayOfNulls<FieldsRequested>(size)
        }
    }
}
