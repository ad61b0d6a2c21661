/*
 * Lists gift card status filters; it currently has only ACTIVE. It is parcelled as the constant
 * name and rebuilt with valueOf.
 */
package com.gartetra.asw.consumer2.network.services

import android.os.Parcel
import android.os.Parcelable

enum class GiftCardStatusFilter : Parcelable {

    ACTIVE;

    override fun describeContents (): Int {
        return 0
    }

    override fun writeToParcel (parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<GiftCardStatusFilter> {

            // A null string fails at !!, and a name that is not a constant fails in valueOf. Both
            // write and read must therefore use the same enum constants.
            override fun createFromParcel (parcel: Parcel): GiftCardStatusFilter {
                return valueOf(parcel.readString()!!)
            }

            override fun newArray (size: Int): Array<GiftCardStatusFilter?> {
                return arrayOfNulls(size)
            }
        }
    }
}
