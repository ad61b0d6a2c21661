/*
 * Carries an optional paymentInfoId under the JSON key paymentInfoId and parcels it as a single
 * string. writeString and readString handle null on their own, so unlike the other models this one
 * needs no presence flag.
 */
package com.gartetra.asw.consumer2.network.model.order.payment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PaymentTokenRequest(
    @SerializedName("paymentInfoId")
    val paymentInfoId: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paymentInfoId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentTokenRequest> {
        override fun createFromParcel(parcel: Parcel): PaymentTokenRequest {
            return PaymentTokenRequest(parcel)
        }

        override fun newArray(size: Int): Array<PaymentTokenRequest?> {
            return arrayOfNulls(size)
        }
    }
}
