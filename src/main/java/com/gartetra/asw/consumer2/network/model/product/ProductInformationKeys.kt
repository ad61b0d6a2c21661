/*
 * Lists product information keys as enum constants, each carrying its key string, and makes them
 * Parcelable by constant name.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable

enum class ProductInformationKeys(val key: String) : Parcelable {
    BASE_NOTES("informativeText3"),
    HEART_NOTES("informativeText2"),
    IGC_USES("uses"),
    INGREDIENTS("ingredients"),
    TOP_NOTES("informativeText1");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    class Creator : Parcelable.Creator<ProductInformationKeys> {
        override fun createFromParcel(parcel: Parcel): ProductInformationKeys {
            // Reading relies on the constant name, not key. An unknown name makes valueOf throw
            // IllegalArgumentException, and a null string fails the !! with a
            // NullPointerException.
            return ProductInformationKeys.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ProductInformationKeys?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductInformationKeys> = Creator()
    }
}
