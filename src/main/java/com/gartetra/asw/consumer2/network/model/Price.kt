/*
 * Models one price as Gson receives it, with every field defaulting to null, and lets it pass
 * between Android components as a Parcelable. writeToParcel and the parcel constructor walk the
 * fields in declaration order. Strings are written directly, while ints, doubles and the nested
 * PriceType each follow a flag. Any field that is added or reordered must be changed in both
 * places at once.
 */
package com.gartetra.asw.consumer2.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Price(
    @SerializedName("currencyIso") val currencyIso: String? = null,
    @SerializedName("decimalPart") val decimalPart: String? = null,
    @SerializedName("formattedOldValue") val formattedOldValue: String? = null,
    @SerializedName("formattedValue") val formattedValue: String? = null,
    @SerializedName("fractionalPart") val fractionalPart: String? = null,
    @SerializedName("maxQuantity") val maxQuantity: Int? = null,
    @SerializedName("minQuantity") val minQuantity: Int? = null,
    @SerializedName("oldValue") val oldValue: Double? = null,
    @SerializedName("oldValueLabel") val oldValueLabel: String? = null,
    @SerializedName("priceSource") val priceSource: String? = null,
    @SerializedName("priceType") val priceType: PriceType? = null,
    @SerializedName("value") val value: Double? = null,
    @SerializedName("wasWasPrice") val wasWasPrice: String? = null,
    @SerializedName("savePrice") val savePrice: String? = null
) : Parcelable {
    // Nullable non-string values are preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else PriceType.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Strings need no flag because writeString itself records null. For example, a Price with only
     * value=9.99 writes five null strings, three 0 flags, two null strings and a 0 flag for
     * priceType. It then writes 1 and 9.99, followed by two null strings.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currencyIso)
        parcel.writeString(decimalPart)
        parcel.writeString(formattedOldValue)
        parcel.writeString(formattedValue)
        parcel.writeString(fractionalPart)
        val maxQuantity = this.maxQuantity
        if (maxQuantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maxQuantity)
        }
        val minQuantity = this.minQuantity
        if (minQuantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(minQuantity)
        }
        val oldValue = this.oldValue
        if (oldValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(oldValue)
        }
        parcel.writeString(oldValueLabel)
        parcel.writeString(priceSource)
        val priceType = this.priceType
        if (priceType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // PriceType writes its own data inline after the flag, and the constructor hands the
            // same parcel to PriceType.CREATOR. That read must consume exactly what this call
            // wrote, or value, wasWasPrice and savePrice are read from the wrong position.
            priceType.writeToParcel(parcel, flags)
        }
        val value = this.value
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(value)
        }
        parcel.writeString(wasWasPrice)
        parcel.writeString(savePrice)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Lets Android rebuild a Price from a parcel written by writeToParcel. For lists, it also
     * allocates an array of null slots of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<Price> {
        override fun createFromParcel(parcel: Parcel): Price {
            return Price(parcel)
        }

        override fun newArray(size: Int): Array<Price?> {
            return arrayOfNulls(size)
        }
    }
}
