/*
 * Carries the recipient data of an e-gift card from the API JSON through Android parcels. All
 * three fields are strings, so writeToParcel writes them with no presence flags and Creator reads
 * them back in three matching steps. writeString accepts null, so a missing value comes back as
 * null.
 */
package com.gartetra.asw.consumer2.network.model.order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Recipient details of an e-gift card bought in an order.
 */
data class EGiftCard(
    @SerializedName("recipientFullName")
    val recipientFullName: String? = null,
    @SerializedName("recipientEmail")
    val recipientEmail: String? = null,
    @SerializedName("giftCardMessage")
    val giftCardMessage: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    // Nullable non-string values are preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(recipientFullName)
        parcel.writeString(recipientEmail)
        parcel.writeString(giftCardMessage)
    }

    class Creator : Parcelable.Creator<EGiftCard> {
        // Same order as writeToParcel.
        override fun createFromParcel(parcel: Parcel): EGiftCard {
            return EGiftCard(
                recipientFullName = parcel.readString(),
                recipientEmail = parcel.readString(),
                giftCardMessage = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<EGiftCard?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android rebuilds the object only through a static field named exactly CREATOR, and
         * JvmField makes this property that field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<EGiftCard> = Creator()
    }
}
