/*
 * Represents one cart message with its source, text and severity type, filled from JSON by Gson
 * and copied across Parcels in the order source, text, type.
 */
package com.gartetra.asw.consumer2.network.model.cart

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CartMessage(
    @SerializedName("source")
    val source: String? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("type")
    val type: CartMessageType? = null
) : Parcelable {
    /**
     * The type is read only when its flag is non-zero; CartMessageType.CREATOR then consumes the
     * enum name that follows.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readInt().takeIf { it != 0 }?.let {
                CartMessageType.CREATOR.createFromParcel(source)
            }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(source)
        dest.writeString(text)
        // Writes flag 0 for a null type, otherwise flag 1 and the type's name string, which the
        // Parcel constructor expects in exactly this order.
        dest.apply {
            if (type == null) {
                writeInt(0)
            } else {
                writeInt(1)
                type.writeToParcel(this, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartMessage> = object : Parcelable.Creator<CartMessage> {
            override fun createFromParcel(source: Parcel): CartMessage =
                    CartMessage(
                            source
                    )

            override fun newArray(size: Int): Array<CartMessage?> = arrayOfNulls(size)
        }
    }
}
