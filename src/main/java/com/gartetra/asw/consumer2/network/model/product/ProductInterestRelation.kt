/*
 * Links a Product to its list of ProductInterestEntry records and parcels both. Each part is
 * written behind a presence flag: the product through its own writeToParcel, and the entries as a
 * count followed by each entry. Creator reads them back in exactly that order. The product is
 * restored with the creator that parcelableCreator from kotlinx.parcelize returns, rather than
 * through a direct CREATOR reference.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class ProductInterestRelation(
    @SerializedName("product")
    val product: Product?,
    @SerializedName("productInterestEntries")
    val productInterestEntries: List<ProductInterestEntry>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // each nullable value is preceded by 0 (null) or 1 (present)
        if (product == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            product.writeToParcel(parcel, flags)
        }
        if (productInterestEntries == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(productInterestEntries.size)
            for (entry in productInterestEntries) {
                entry.writeToParcel(parcel, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<ProductInterestRelation> {
        override fun createFromParcel(parcel: Parcel): ProductInterestRelation {
            // The flag must be read before deciding whether Product data follows. For a null
            // product only a single 0 was written, so the next read is already the entries flag.
            val product = if (parcel.readInt() == 0) null else parcelableCreator<Product>().createFromParcel(parcel)
            val entries = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<ProductInterestEntry>(size)
                repeat(size) {
                    list.add(ProductInterestEntry.CREATOR.createFromParcel(parcel))
                }
                list
            }
            return ProductInterestRelation(product, entries)
        }

        override fun newArray(size: Int) = arrayOfNulls<ProductInterestRelation>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductInterestRelation> = Creator()
    }
}
