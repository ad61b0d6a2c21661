/*
 * Models a gift card as the commerce API returns it and moves it through Android parcels. The four
 * strings go first, then the balance and the initial balance. Each balance is written by Price
 * itself after a presence flag and read back by Price.CREATOR. Because the parcel is positional,
 * the two Price blocks must keep the same order in both methods; swapping them in only one would
 * turn the balance into the initial balance.
 */
package com.gartetra.asw.consumer2.network.model.order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.Price

/**
 * A gift card of the user or of a cart transaction. status is e.g. "gift.card.status.type.active".
 */
data class GiftCard(
    @SerializedName("cardNumber")
    val cardNumber: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("expiryDate")
    val expiryDate: String? = null,
    @SerializedName("balance")
    val balance: Price? = null,
    @SerializedName("initialBalance")
    val initialBalance: Price? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    // Nullable non-string values are preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardNumber)
        parcel.writeString(type)
        parcel.writeString(status)
        parcel.writeString(expiryDate)
        // For example, a present balance with a null initialBalance writes 1, then the balance's
        // own Price fields, then 0.
        balance.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) } }
        initialBalance.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) } }
    }

    class Creator : Parcelable.Creator<GiftCard> {
        // Same order as writeToParcel.
        override fun createFromParcel(parcel: Parcel): GiftCard {
            // The read ends at the right place only if Price.CREATOR consumes exactly what
            // Price.writeToParcel wrote.
            return GiftCard(
                cardNumber = parcel.readString(),
                type = parcel.readString(),
                status = parcel.readString(),
                expiryDate = parcel.readString(),
                balance = if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel),
                initialBalance = if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<GiftCard?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GiftCard> = Creator()
    }
}
