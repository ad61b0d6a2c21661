/*
 * Lists which customer group a product targets, with JSON names matching the constant names, and
 * parcels a value as its constant name string.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as b

enum class TargetPopulationType : Parcelable {
    @field:b(value = "ALL_CUSTOMERS")
    ALL_CUSTOMERS,

    @field:b(value = "APP_CUSTOMERS")
    APP_CUSTOMERS,

    @field:b(value = "WEB_CUSTOMERS")
    WEB_CUSTOMERS;

    companion object CREATOR : Parcelable.Creator<TargetPopulationType> {
        override fun createFromParcel(parcel: Parcel): TargetPopulationType {
            // valueOf throws if the string is null or not one of the three constant names, so it
            // only accepts what writeToParcel wrote.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TargetPopulationType?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

}
