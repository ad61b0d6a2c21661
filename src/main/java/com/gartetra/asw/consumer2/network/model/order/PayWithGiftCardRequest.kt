/*
 * Carries the card details and amount for paying an order with a gift card, sent through Gson and
 * passable between components as a Parcelable. Its three strings go into the parcel as they are,
 * and only amountToPay uses a presence flag.
 */
package com.gartetra.asw.consumer2.network.model.order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PayWithGiftCardRequest(
    @SerializedName("cardType") val cardType: String? = null,
    @SerializedName("cvv") val cvv: String? = null,
    @SerializedName("giftCardNumber") val giftCardNumber: String?,
    @SerializedName("amountToPay") val amountToPay: Int? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardType)
        parcel.writeString(cvv)
        parcel.writeString(giftCardNumber)
        // The flag keeps null apart from zero: null writes 0, while 0 writes 1 then 0.
        if (amountToPay == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(amountToPay)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PayWithGiftCardRequest> {
        override fun createFromParcel(parcel: Parcel): PayWithGiftCardRequest {
            return PayWithGiftCardRequest(parcel)
        }

        override fun newArray(size: Int): Array<PayWithGiftCardRequest?> {
            return arrayOfNulls(size)
        }
    }
}
