/*
 * A single key-value pair of product information, parcelled as two nullable strings.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ProductInformationEntry(
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("value")
    val value: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Key is written before value, and createFromParcel reads them in that same order.
        // writeString accepts null, so either field can round-trip as null without a separate
        // flag.
        parcel.writeString(key)
        parcel.writeString(value)
    }

    class Creator : Parcelable.Creator<ProductInformationEntry> {
        override fun createFromParcel(parcel: Parcel): ProductInformationEntry {
            // Arguments are evaluated left to right, which ties the first read to key and the
            // second to value.
            return ProductInformationEntry(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ProductInformationEntry?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductInformationEntry> = Creator()
    }
}
