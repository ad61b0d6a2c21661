/*
 * Describes one gift card applied to a cart, with its applied, remaining and requested amounts,
 * and serialises it to an Android parcel. Every field is an object, so each one is framed by a
 * presence flag and then written by its own type, GiftCard or Price. Creator reads the four blocks
 * back through GiftCard.CREATOR and Price.CREATOR.
 */
package com.gartetra.asw.consumer2.network.model.order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.Price

/**
 * A gift card applied to a cart. value is the amount asked for when the applied amount is changed.
 */
data class GiftCardTransaction(
    @SerializedName("giftCard")
    val giftCard: GiftCard? = null,
    @SerializedName("appliedAmount")
    val appliedAmount: Price? = null,
    @SerializedName("remainingAmount")
    val remainingAmount: Price? = null,
    @SerializedName("value")
    val value: Price? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    // Nullable non-string values are preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The nested GiftCard writes its own strings and two flagged prices here, so this parcel
        // nests flags inside flags. A transaction whose fields are all null is just four zeros.
        giftCard.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) } }
        appliedAmount.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) } }
        remainingAmount.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) } }
        value.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) } }
    }

    class Creator : Parcelable.Creator<GiftCardTransaction> {
        // Same order as writeToParcel.
        override fun createFromParcel(parcel: Parcel): GiftCardTransaction {
            // A nonzero flag hands the parcel to the nested creator, which must read exactly its
            // own fields before the next flag is read.
            return GiftCardTransaction(
                giftCard = if (parcel.readInt() == 0) null else GiftCard.CREATOR.createFromParcel(parcel),
                appliedAmount = if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel),
                remainingAmount = if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel),
                value = if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<GiftCardTransaction?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GiftCardTransaction> = Creator()
    }
}
