/*
 * Describes one tab: a required title and type, plus an optional category tree, optional named
 * brand groups and optional search settings. writeToParcel writes both strings and then puts a 1/0
 * flag before each optional part; nested objects write their own fields inline. createFromParcel
 * reads in the same order and calls the nested creators, so their layouts must match what they
 * write.
 */
package com.gartetra.asw.consumer2.network.model.navigation

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.catalog.BrandData

data class NavigationTab(
    @SerializedName("title")
    val title: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("navigation")
    val navigation: NavigationCategoryHierarchy?,
    @SerializedName("brands")
    val brands: LinkedHashMap<String, List<BrandData>>?,
    @SerializedName("search")
    val search: NavigationSearch?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<NavigationTab> {
        override fun createFromParcel(parcel: Parcel): NavigationTab {
            // The !! on title and type throws NullPointerException if the parcel holds null in
            // either slot.
            return NavigationTab(
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() != 0) NavigationCategoryHierarchy.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) {
                    // linkedMapOf keeps insertion order, so groups come back in the order written.
                    // Example: {"A": [b1, b2]} is read as 1, 1, "A", 2, then b1 and b2.
                    val map = linkedMapOf<String, List<BrandData>>()
                    repeat(parcel.readInt()) {
                        val key = parcel.readString()
                        val list = arrayListOf<BrandData>()
                        repeat(parcel.readInt()) {
                            // BrandData's creator must consume exactly what its writeToParcel
                            // wrote, or the next key is read from the wrong place.
                            list.add(BrandData.CREATOR.createFromParcel(parcel))
                        }
                        // the key is stored as read, even when the parcel holds null
                        @Suppress("UNCHECKED_CAST")
                        (map as MutableMap<String?, List<BrandData>>).put(key, list)
                    }
                    map
                } else null,
                if (parcel.readInt() != 0) NavigationSearch.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<NavigationTab?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(type)
        navigation?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        brands?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            // Iteration follows the map's insertion order, which the reader's LinkedHashMap
            // rebuilds.
            it.forEach { item ->
                parcel.writeString(item.key)
                parcel.writeInt(item.value.size)
                item.value.forEach { sItem ->
                    sItem.writeToParcel(parcel, flags)
                }
            }
        } ?: parcel.writeInt(0)

        // Search comes last, so its flag is read only after every brand entry.
        search?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

}
