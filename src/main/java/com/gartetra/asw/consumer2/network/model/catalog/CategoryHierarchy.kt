/*
 * Represents a catalog category tree in which each node holds its own fields plus an optional list
 * of child nodes of the same type, filled by Gson and passed around as a Parcelable. writeToParcel
 * walks the tree depth first, writing each child recursively, and createFromParcel rebuilds it
 * recursively through CREATOR in the same order.
 */
package com.gartetra.asw.consumer2.network.model.catalog

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Categoria collegata alle eventuali sottocategorie
 */
data class CategoryHierarchy(

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("image")
    val image: String? = null,

    @SerializedName("lastModified")
    val lastModified: String? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("subcategories")
    val subcategories: List<CategoryHierarchy>? = null,

    @SerializedName("url")
    val url: String? = null,

    @SerializedName("color")
    var color: String? = null,

    @SerializedName("categoryCode")
    val categoryCode: String? = null

) : Parcelable {

    /**
     * Declared outside the constructor, so it is left out of equals, hashCode, copy and toString,
     * and writeToParcel never writes it, so a node rebuilt from a parcel has it null.
     */
    var rootCategoryCode: String? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(image)
        parcel.writeString(lastModified)
        parcel.writeString(name)
        // Null is a single 0; otherwise the parcel gets 1, the child count, then each child's full
        // record, for example 1, 2, first child, second child.
        if (subcategories == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(subcategories.size)
            subcategories.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(url)
        parcel.writeString(color)
        parcel.writeString(categoryCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CategoryHierarchy> {
        override fun createFromParcel(parcel: Parcel): CategoryHierarchy {
            return CategoryHierarchy(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    mutableListOf<CategoryHierarchy>().apply {
                        // The readInt in the range bound runs once, before any child is read, and
                        // takes the count written after the flag.
                        for (i in 0 until parcel.readInt()) {
                            add(CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CategoryHierarchy?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryHierarchy> = Creator()
    }

}
