/*
 * Enum of two price kinds that parcels itself by constant name.
 */
package com.gartetra.asw.consumer2.network.model

import android.os.Parcel
import android.os.Parcelable

enum class PriceType: Parcelable {

    BUY,

    FROM;

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceType> = object : Parcelable.Creator<PriceType> {
            override fun createFromParcel(parcel: Parcel): PriceType {
                // The string must be a name written by writeToParcel. A null string fails at !!,
                // and an unknown name makes valueOf throw IllegalArgumentException.
                return PriceType.valueOf(parcel.readString()!!)
            }
            override fun newArray(size: Int): Array<PriceType?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }
}
