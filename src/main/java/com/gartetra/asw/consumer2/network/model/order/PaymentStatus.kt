package com.gartetra.asw.consumer2.network.model.order

import android.os.Parcel
import android.os.Parcelable

/**
 * Lists the payment states of an order and parcels each state as its constant name.
 * createFromParcel looks that name up again with valueOf, so a string other than these six names
 * throws.
 */
enum class PaymentStatus : Parcelable {
    NOTPAID,

    REJECTED,

    PARTPAID,

    REFUND_POSSIBLE,

    MANUAL_REFUND_PENDING,

    PAID;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<PaymentStatus> {
        override fun createFromParcel(parcel: Parcel): PaymentStatus {
            return PaymentStatus.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PaymentStatus?> {
            return arrayOfNulls(size)
        }
    }

}
