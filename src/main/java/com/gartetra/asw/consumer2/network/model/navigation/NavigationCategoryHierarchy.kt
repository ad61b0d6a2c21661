/*
 * Holds one node of a category tree, filled by Gson from JSON keys (the "product" key lands in
 * featuredProductCode), and flattens the node and all its descendants into an Android Parcel and
 * back. writeToParcel writes seven strings, then each child list as a 1/0 presence flag, a count
 * and every child inline, then the last two strings. createFromParcel reads back in exactly that
 * sequence and recurses for children. Any field added, dropped or moved must change in both
 * methods, or every later read shifts.
 */
package com.gartetra.asw.consumer2.network.model.navigation

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NavigationCategoryHierarchy (
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("headerImage")
    val headerImage: String? = null,
    @SerializedName("color")
    val color: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("categoryCode")
    val categoryCode: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("subcategories")
    val subcategories: List<NavigationCategoryHierarchy>? = null,
    @SerializedName("subsections")
    val subsections: List<NavigationCategoryHierarchy>? = null,
    @SerializedName("product")
    val featuredProductCode: String? = null,
    @SerializedName("width")
    val width: String? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<NavigationCategoryHierarchy> {
        override fun createFromParcel(parcel: Parcel): NavigationCategoryHierarchy {
            return NavigationCategoryHierarchy(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    // A present list always comes back as a list. A count of 0 gives an empty list
                    // rather than null. Example: two children with no lists are read as 1, 2, then
                    // each child's nine strings with 0, 0 flags between them.
                    arrayListOf<NavigationCategoryHierarchy>().apply {
                        repeat(parcel.readInt()) {
                            // Each child consumes its whole subtree from the parcel, so the outer
                            // node's subsections flag is read only after the last subcategory.
                            add(createFromParcel(parcel))
                        }
                    }
                } else null,
                if (parcel.readInt() != 0) {
                    arrayListOf<NavigationCategoryHierarchy>().apply {
                        repeat(parcel.readInt()) {
                            add(createFromParcel(parcel))
                        }
                    }
                } else null,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<NavigationCategoryHierarchy?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must mirror createFromParcel field for field; flags are passed unchanged to
     * every child.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(image)
        parcel.writeString(headerImage)
        parcel.writeString(color)
        parcel.writeString(name)
        parcel.writeString(categoryCode)
        parcel.writeString(url)
        // The lambda ends in forEach, which yields Unit and not null, so the elvis branch writes 0
        // only when the list itself is null.
        subcategories?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { item -> item.writeToParcel(parcel, flags) }
        } ?: parcel.writeInt(0)

        subsections?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { item -> item.writeToParcel(parcel, flags) }
        } ?: parcel.writeInt(0)

        // These two strings follow both nested lists, so the reader reaches them only after every
        // descendant has been read.
        parcel.writeString(featuredProductCode)
        parcel.writeString(width)
    }
}
