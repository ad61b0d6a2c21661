/*
 * Holds a user's wishlist and its entries, filled by Gson and parcelled by hand. Entry is not
 * Parcelable itself, so writeToParcel writes each entry's product and date inline, and
 * Creator.createFromParcel rebuilds the entries in the same order.
 */
package com.gartetra.asw.consumer2.network.model.wishlist

import android.os.Parcel
import android.os.Parcelable
import com.gartetra.asw.consumer2.network.model.product.Product
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

/**
 * A wishlist of the user and its entries, one product each.
 */
data class Wishlist(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("entries")
    val entries: List<Entry>? = null
) : Parcelable {

    data class Entry(
        @SerializedName("product")
        val product: Product? = null,
        @SerializedName("addedDate")
        val addedDate: String? = null
    )

    override fun describeContents(): Int {
        return 0
    }

    // 0/1 presence flags before the list and before each product.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        if (entries == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Example: two entries, the first without a product, give 1, 2, then 0 and its date,
            // then 1, the product and its date.
            parcel.writeInt(entries.size)
            entries.forEach { entry ->
                if (entry.product == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    entry.product.writeToParcel(parcel, flags)
                }
                parcel.writeString(entry.addedDate)
            }
        }
    }

    class Creator : Parcelable.Creator<Wishlist> {
        override fun createFromParcel(parcel: Parcel): Wishlist {
            val code = parcel.readString()
            val name = parcel.readString()
            // A 0 flag restores a null list. Otherwise the size says how many entries to read.
            // Each is a product flag, an optional Product read through parcelableCreator, and the
            // added date.
            val entries = if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                Entry(
                    product = if (parcel.readInt() == 0) null else parcelableCreator<Product>().createFromParcel(parcel),
                    addedDate = parcel.readString()
                )
            }
            return Wishlist(code, name, entries)
        }

        override fun newArray(size: Int): Array<Wishlist?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Wishlist> = Creator()
    }
}
