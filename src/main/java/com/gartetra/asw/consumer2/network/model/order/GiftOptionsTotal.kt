/*
 * Bundles a list of gift option totals with one overall price, read from JSON by Gson and carried
 * across Android components in a Parcel. Each element is written by GiftOptionTotal's own
 * writeToParcel and read back through its CREATOR. Reads stay aligned only while that class keeps
 * its own fields in step.
 */
package com.gartetra.asw.consumer2.network.model.order

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.Price

/**
 * Gift option totals and their overall price
 *
 */
data class GiftOptionsTotal(
    @SerializedName("giftOptionTotals")
    val giftOptionTotals: List<GiftOptionTotal>?,
    @SerializedName("optionsTotalPrice")
    val optionsTotalPrice: Price?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<GiftOptionsTotal> {
        override fun createFromParcel(parcel: Parcel): GiftOptionsTotal {
            return GiftOptionsTotal(
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<GiftOptionTotal>(size).apply {
                        repeat(size) {
                            add(GiftOptionTotal.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<GiftOptionsTotal?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (giftOptionTotals == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(giftOptionTotals.size)
            giftOptionTotals.forEach { it.writeToParcel(parcel, flags) }
        }
        if (optionsTotalPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            optionsTotalPrice.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents() = 0
}
