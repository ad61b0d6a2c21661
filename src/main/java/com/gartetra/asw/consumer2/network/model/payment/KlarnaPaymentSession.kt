/*
 * Models a payment session response whose fields Gson fills from the JSON keys in the annotations,
 * and makes it Parcelable for passing between Android components. The Parcel constructor must read
 * fields in the order writeToParcel writes them: client token, categories list, session id, then
 * success. Nullable non-string values are preceded by an int flag, and each list item is written
 * inline by PaymentCategories.
 */
package com.gartetra.asw.consumer2.network.model.payment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class KlarnaPaymentSession(
    @SerializedName("clientToken") val clientToken: String?,
    @SerializedName("paymentCategories") val paymentCategories: List<PaymentCategories>?,
    @SerializedName("sessionId") val sessionId: String?,
    @SerializedName("success") val success: Boolean?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        // a 0 flag marks a null list, otherwise the size and the items follow
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { PaymentCategories.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        // a 0 flag marks a null value, otherwise the value follows as 0 or 1
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(clientToken)
        if (paymentCategories == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes before the items so the reader knows how many PaymentCategories to
            // create. For example, two categories write 1, then 2, then each item's identifier and
            // name.
            parcel.writeInt(paymentCategories.size)
            for (categories in paymentCategories) {
                categories.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(sessionId)
        if (success == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, false writes 1 then 0 and reads back as false, while a null success
            // writes only 0.
            parcel.writeInt(if (success) 1 else 0)
        }
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the Parcelable's reader through this object named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<KlarnaPaymentSession> {
        override fun createFromParcel(parcel: Parcel): KlarnaPaymentSession {
            return KlarnaPaymentSession(parcel)
        }

        override fun newArray(size: Int): Array<KlarnaPaymentSession?> {
            return arrayOfNulls(size)
        }
    }
}
