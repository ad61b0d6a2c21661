/*
 * Carries a store's postal address as seven optional strings mapped from JSON keys, and copies
 * them into and out of a Parcel.
 */
package com.gartetra.asw.consumer2.network.model.store

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so StoreAddress() is an address with nothing set.
 */
data class StoreAddress(
    @SerializedName("addressLine")
    val addressLine: String? = null,
    @SerializedName("city")
    val city: String? = null,
    @SerializedName("country")
    val country: String? = null,
    @SerializedName("district")
    val district: String? = null,
    @SerializedName("postalCode")
    val postalCode: String? = null,
    @SerializedName("province")
    val province: String? = null,
    @SerializedName("region")
    val region: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel.writeString accepts null, so no presence markers are needed. These seven writes
        // must stay in the same order as the seven reads in createFromParcel, which passes them to
        // the constructor by position.
        parcel.writeString(addressLine)
        parcel.writeString(city)
        parcel.writeString(country)
        parcel.writeString(district)
        parcel.writeString(postalCode)
        parcel.writeString(province)
        parcel.writeString(region)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<StoreAddress> {
        override fun createFromParcel(parcel: Parcel): StoreAddress {
            // The positional arguments tie read order to constructor order: the first string read
            // becomes addressLine, and the last becomes region.
            return StoreAddress(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<StoreAddress?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreAddress> = Creator()
    }
}
