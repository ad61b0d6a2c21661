/*
 * Carries a product's category list, as parsed from JSON by Gson, and makes it an Android
 * Parcelable. writeToParcel emits a presence flag, a count and each Category in turn.
 * Creator.createFromParcel reads the same values back in the same order and rebuilds each item
 * through Category.CREATOR, so the two methods must change together.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.catalog.Category

data class ProductCategoriesHierarchy(
    @SerializedName("categories")
    val categories: List<Category>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // 0 marks a null list, otherwise 1 followed by the size and the items
        if (categories == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(categories.size)
            for (category in categories) {
                category.writeToParcel(parcel, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<ProductCategoriesHierarchy> {
        override fun createFromParcel(parcel: Parcel): ProductCategoriesHierarchy {
            // Reading is positional: for a two-item list the parcel holds 1, 2, then both
            // categories, and any reordering shifts every later read.
            val categories = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<Category>(size)
                repeat(size) {
                    list.add(Category.CREATOR.createFromParcel(parcel))
                }
                list
            }
            return ProductCategoriesHierarchy(categories)
        }

        override fun newArray(size: Int) = arrayOfNulls<ProductCategoriesHierarchy>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductCategoriesHierarchy> = Creator()
    }
}
