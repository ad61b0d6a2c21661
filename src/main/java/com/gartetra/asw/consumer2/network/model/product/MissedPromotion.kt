/*
 * Holds a promotion record read from JSON by Gson, with its messages, product codes and link, and
 * makes it Parcelable. writeToParcel and the private Parcel constructor must agree on field order
 * and on which values carry a presence flag, since the Parcel stores only raw values in sequence.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MissedPromotion(
    @SerializedName("freeShippingMessage")
    val freeShippingMessage: Boolean?,
    @SerializedName("messages")
    val messages: List<String>?,
    @SerializedName("priority")
    val priority: Int?,
    @SerializedName("productCodes")
    val productCodes: List<String>?,
    @SerializedName("promoUrl")
    val promoUrl: String?,
    @SerializedName("promotionCode")
    val promotionCode: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("type")
    val type: String?
):Parcelable{
    public companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MissedPromotion> = Creator()
    }

    class Creator : Parcelable.Creator<MissedPromotion> {
        override fun createFromParcel(parcel: Parcel): MissedPromotion {
            return MissedPromotion(parcel)
        }

        override fun newArray(size: Int): Array<MissedPromotion?> {
            return arrayOfNulls(size)
        }
    }

    // Each nullable non-string value is preceded by a presence flag (0 = null).
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.createStringArrayList(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Ints and Booleans get a 1/0 flag so that null stays distinct from zero. For example,
     * priority = 5 writes 1 then 5, while priority = null writes only 0, and the reader then
     * returns null without reading a second int.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (freeShippingMessage == null) {
            0
        } else {
            1
        })
        freeShippingMessage?.let {
            parcel.writeInt(if (it) 1 else 0)
        }
        // writeStringList encodes a null list with a negative length, which createStringArrayList
        // turns back into null. A non-null list is rebuilt as a new ArrayList.
        parcel.writeStringList(messages)
        parcel.writeInt(if (priority == null) {
            0
        } else {
            1
        })
        priority?.let {
        parcel.writeInt(it)
        }
        parcel.writeStringList(productCodes)
        parcel.writeString(promoUrl)
        parcel.writeInt(if (promotionCode == null) {
            0
        } else {
            1
        })
        promotionCode?.let {
            parcel.writeInt(it)
        }
        parcel.writeString(title)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }
}
