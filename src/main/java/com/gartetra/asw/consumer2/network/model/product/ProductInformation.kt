/*
 * Holds a product's key-value information entries from JSON and parcels them as a presence flag,
 * then a count and each ProductInformationEntry. get offers lookup by key, and Creator rebuilds
 * the list in write order.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ProductInformation(
    @SerializedName("entry")
    val entry: List<ProductInformationEntry>?
) : Parcelable {
    /**
     * Returns the value of the first entry whose key equals the argument, so with duplicate keys
     * the earlier one wins. The result is null when the list is null, when no key matches, or when
     * the matched value itself is null.
     */
    fun get(key: String) = entry?.find { key == it.key }?.value

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // 0 marks a null list, otherwise 1 followed by the size and the items
        if (entry == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(entry.size)
            for (item in entry) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<ProductInformation> {
        override fun createFromParcel(parcel: Parcel): ProductInformation {
            val entries = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<ProductInformationEntry>(size)
                repeat(size) {
                    list.add(ProductInformationEntry.CREATOR.createFromParcel(parcel))
                }
                list
            }
            return ProductInformation(entries)
        }

        override fun newArray(size: Int): Array<ProductInformation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductInformation> = Creator()
    }
}
