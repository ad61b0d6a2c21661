/*
 * Lists the two voucher states that Gson maps from the JSON strings Available and NotAvailable,
 * and sends a state through a Parcel as its enum constant name.
 */
package com.gartetra.asw.consumer2.network.model.voucher

import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class LoyaltyVoucherStatus : Parcelable {
    @SerializedName("Available")
    AVAILABLE,
    @SerializedName("NotAvailable")
    NOT_AVAILABLE;

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        // The Kotlin constant name, such as NOT_AVAILABLE, is written rather than the JSON string,
        // because that is what valueOf expects on reading.
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<LoyaltyVoucherStatus> {
            override fun createFromParcel(parcel: android.os.Parcel): LoyaltyVoucherStatus {
                // valueOf throws IllegalArgumentException for a name that matches no constant, and
                // !! throws if the string read is null.
                return LoyaltyVoucherStatus.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<LoyaltyVoucherStatus?> {
                return arrayOfNulls(size)
            }
        }
    }

}
