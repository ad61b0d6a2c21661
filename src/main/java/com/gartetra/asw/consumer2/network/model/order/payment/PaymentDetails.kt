/*
 * Holds the card used to pay for a cart or order and parcels it for Android. writeToParcel puts
 * the id and card number first, then the card type behind a presence flag. Creator reads the same
 * three parts back and hands the card type to CardType.CREATOR.
 */
package com.gartetra.asw.consumer2.network.model.order.payment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The payment card details of a cart or order.
 */
data class PaymentDetails(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("cardNumber")
    val cardNumber: String? = null,
    @SerializedName("cardType")
    val cardType: CardType? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    // Nullable non-string values are preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(cardNumber)
        // CardType writes its own fields after the flag, so its parcel layout has to match what
        // CardType.CREATOR reads.
        cardType.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) } }
    }

    class Creator : Parcelable.Creator<PaymentDetails> {
        // Same order as writeToParcel.
        override fun createFromParcel(parcel: Parcel): PaymentDetails {
            return PaymentDetails(
                id = parcel.readString(),
                cardNumber = parcel.readString(),
                cardType = if (parcel.readInt() == 0) null else CardType.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PaymentDetails?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentDetails> = Creator()
    }
}
