/*
 * Represents one catalog version with its id, url and an optional list of CategoryHierarchy
 * entries, serialized the same way as Catalog: a presence flag, a count, the nested items, then
 * the strings.
 */
package com.gartetra.asw.consumer2.network.model.catalog

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CatalogVersions(
    @SerializedName("categories") val categories: List<CategoryHierarchy>?,
    @SerializedName("id") val id: String?,
    @SerializedName("url") val url: String?
) : Parcelable {
    /**
     * Each CategoryHierarchy is read by its own CREATOR straight from the shared Parcel, so it
     * must consume exactly what its writeToParcel wrote, or the id and url reads here end up
     * misaligned.
     */
    constructor(parcel: Parcel) : this(
        // a leading 0 marks a null list, otherwise the size and the items follow
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { CategoryHierarchy.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (categories == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(categories.size)
            for (i in categories) {
                i.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(this.id)
        parcel.writeString(this.url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CatalogVersions> {
        override fun createFromParcel(parcel: Parcel): CatalogVersions {
            return CatalogVersions(parcel)
        }

        override fun newArray(size: Int): Array<CatalogVersions?> {
            return arrayOfNulls(size)
        }
    }
}
