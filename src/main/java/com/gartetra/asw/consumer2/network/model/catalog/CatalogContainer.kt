/*
 * Wraps the catalog list as the root of the catalog, version and category tree.
 */
package com.gartetra.asw.consumer2.network.model.catalog

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CatalogContainer(
    @SerializedName("catalogs") val catalogs: List<Catalog>
) : Parcelable {

    /**
     * The list is non-null, so no presence flag comes before the size; a size of 0 yields an empty
     * list.
     */
    constructor(parcel: Parcel): this(
        List(parcel.readInt()) { Catalog.CREATOR.createFromParcel(parcel) }
    ){}

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size goes first so the reader knows how many Catalog entries to create.
        parcel.writeInt(catalogs.size)
        catalogs.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<CatalogContainer> {
        override fun createFromParcel(parcel: Parcel): CatalogContainer {
            return CatalogContainer(parcel)
        }

        override fun newArray(size: Int): Array<CatalogContainer?> {
            return arrayOfNulls(size)
        }
    }
}
