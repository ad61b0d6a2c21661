/*
 * Holds one loyalty voucher as Gson reads it from the same-named JSON keys, and flattens it into a
 * Parcel by hand. writeToParcel writes a marker-prefixed currency, then four strings in
 * declaration order, then a marker-prefixed value. createFromParcel reads them back in exactly
 * that order.
 */
package com.gartetra.asw.consumer2.network.model.voucher

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.Currency

data class LoyaltyVoucher(
        @SerializedName("currency")
        val currency: Currency?,
        @SerializedName("expirationDate")
        val expirationDate: String?,
        @SerializedName("loyaltyNumber")
        val loyaltyNumber: String?,
        @SerializedName("startDate")
        val startDate: String?,
        @SerializedName("status")
        val status: String?,
        @SerializedName("value")
        val value: Double?) : Parcelable {
    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        if (currency == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            currency.writeToParcel(parcel, flags)
        }
        // Dates and status travel as plain strings and are not parsed, so they keep whatever
        // format the JSON held.
        parcel.writeString(expirationDate)
        parcel.writeString(loyaltyNumber)
        parcel.writeString(startDate)
        parcel.writeString(status)

        // A null Double cannot go through writeDouble, so a marker int comes first: null writes 0
        // alone, while 5.0 writes 1 and then 5.0.
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<LoyaltyVoucher> {
            // The first readInt decides whether Currency.CREATOR consumes the next data before the
            // four strings are read.
            override fun createFromParcel(parcel: android.os.Parcel) = LoyaltyVoucher(if (parcel.readInt() == 0) null else Currency.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble())

            override fun newArray(size: Int) = arrayOfNulls<LoyaltyVoucher?>(size)
        }
    }
}
