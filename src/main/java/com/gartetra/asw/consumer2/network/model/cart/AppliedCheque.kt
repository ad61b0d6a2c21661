/*
 * Holds an applied cheque amount and its display text, read from JSON through Gson and parceled
 * with a presence flag before the nullable number.
 */
package com.gartetra.asw.consumer2.network.model.cart

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AppliedCheque(
    @SerializedName("amount")
    val amount: Double? = null,
    @SerializedName("formattedAmount")
    val formattedAmount: String? = null
    ) : Parcelable {
    /**
     * For example, an amount of 12.5 is stored as flag 1 then 12.5, while a null amount is stored
     * as flag 0 alone, so no double is read back.
     */
    constructor(source: Parcel) : this(
        source.readInt().takeIf { it != 0 }?.let {
            source.readDouble()
        },
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (amount == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeDouble(amount)
        }
        dest.writeString(formattedAmount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppliedCheque> = object : Parcelable.Creator<AppliedCheque> {
            override fun createFromParcel(source: Parcel): AppliedCheque =
                AppliedCheque(
                    source
                )

            override fun newArray(size: Int): Array<AppliedCheque?> = arrayOfNulls(size)
        }
    }
}
