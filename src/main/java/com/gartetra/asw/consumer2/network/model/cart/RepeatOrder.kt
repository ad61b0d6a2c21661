/*
 * Holds a repeat-order response of cart modifications and a status code, read from JSON by the
 * Gson field names and passed between Android components as a Parcelable; writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package com.gartetra.asw.consumer2.network.model.cart

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class RepeatOrder(
    @SerializedName("cartModifications") val cartModifications: List<CartModification>?,
    @SerializedName("statusCode") val statusCode: String?
) : Parcelable {
    /**
     * Kotlin evaluates these arguments left to right, so the reads happen in exactly the order
     * writeToParcel wrote them.
     */
    constructor(parcel: Parcel) : this(
        // a leading 0 marks a null list, otherwise the size and the items follow
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { parcelableCreator<CartModification>().createFromParcel(parcel) },
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (cartModifications == null) {
            parcel.writeInt(0)
        } else {
            // Any nonzero flag means present; an empty list writes 1 then size 0 and reads back as
            // an empty list, not null.
            parcel.writeInt(1)
            parcel.writeInt(cartModifications.size)
            for (i in cartModifications) {
                i.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(this.statusCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RepeatOrder> {
        override fun createFromParcel(parcel: Parcel): RepeatOrder {
            return RepeatOrder(parcel)
        }

        override fun newArray(size: Int): Array<RepeatOrder?> {
            return arrayOfNulls(size)
        }
    }
}
