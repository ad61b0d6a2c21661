/*
 * Holds one payment category's identifier and name as named in the JSON. It parcels them as two
 * strings, identifier first, with no flag or length. KlarnaPaymentSession embeds this layout once
 * per list element.
 */
package com.gartetra.asw.consumer2.network.model.payment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PaymentCategories(
    @SerializedName("identifier") val identifier: String?,
    @SerializedName("name") val name: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Must match the constructor's read order, or identifier and name come back swapped.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentCategories> {
        override fun createFromParcel(parcel: Parcel): PaymentCategories {
            return PaymentCategories(parcel)
        }

        override fun newArray(size: Int): Array<PaymentCategories?> {
            return arrayOfNulls(size)
        }
    }
}
