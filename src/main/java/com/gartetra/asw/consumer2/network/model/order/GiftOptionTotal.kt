/*
 * Holds one gift option's priced total as Gson parses it from the JSON keys in its annotations,
 * and flattens it into an Android Parcel so it can pass between components. writeToParcel and
 * createFromParcel mirror each other field by field, so they must change together and keep the
 * same order.
 */
package com.gartetra.asw.consumer2.network.model.order

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.Price

data class GiftOptionTotal(
    @SerializedName("giftOptionType")
    val giftOptionType: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("optionTotalPrice")
    val optionTotalPrice: Price?,
    @SerializedName("basePrice")
    val basePrice: Price?,
    @SerializedName("quantity")
    val quantity: Int?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<GiftOptionTotal> {
        override fun createFromParcel(parcel: Parcel): GiftOptionTotal {
            return GiftOptionTotal(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<GiftOptionTotal?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(giftOptionType)
        parcel.writeString(type)
        if (optionTotalPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            optionTotalPrice.writeToParcel(parcel, flags)
        }
        if (basePrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            basePrice.writeToParcel(parcel, flags)
        }
        if (quantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(quantity)
        }
    }

    override fun describeContents() = 0
}
