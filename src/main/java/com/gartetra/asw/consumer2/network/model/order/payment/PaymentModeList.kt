/*
 * Holds the list of available payment modes and a flag for whether tokenization is allowed, as
 * mapped from JSON by Gson, and parcels both of them. The list is written as a presence flag, then
 * its size, then each PaymentMode in its own layout, followed by a presence flag and a 0/1 value
 * for the boolean.
 */
package com.gartetra.asw.consumer2.network.model.order.payment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PaymentModeList(
    @SerializedName("paymentModes")
    val paymentModes: List<PaymentMode>?,
    @SerializedName("tokenizationAllowed")
    val tokenizationAllowed: Boolean?
) : Parcelable {
    /**
     * The reads follow the write order, and each nested PaymentMode must read all of its own
     * fields before the next one starts.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let {
            val len = parcel.readInt()
            val l = mutableListOf<PaymentMode>()
            for (i in 0 until len) {
                l.add(PaymentMode.CREATOR.createFromParcel(parcel))
            }
            l
        },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(paymentModes == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(paymentModes.size)
            paymentModes.forEach { paymentMode ->
                paymentMode.writeToParcel(parcel, flags)
            }
        }
        // A null tokenizationAllowed writes only 0, while false writes 1 then 0, so the two cases
        // come back distinct.
        if(tokenizationAllowed == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if(tokenizationAllowed) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentModeList> {
        override fun createFromParcel(parcel: Parcel): PaymentModeList {
            return PaymentModeList(parcel)
        }

        override fun newArray(size: Int): Array<PaymentModeList?> {
            return arrayOfNulls(size)
        }
    }
}
