/*
 * Models one catalog with its id, name, url and an optional list of versions, each of which holds
 * its own nested categories; the whole tree is flattened into a Parcel by recursive writeToParcel
 * calls and rebuilt through each class's CREATOR.
 */
package com.gartetra.asw.consumer2.network.model.catalog

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Catalog(
    @SerializedName("catalogVersions") val catalogVersions: List<CatalogVersions>?,
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("url") val url: String?
) : Parcelable{
    constructor(parcel: Parcel) : this(
        // a leading 0 marks a null list, otherwise the size and the items follow
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { CatalogVersions.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Writes the presence flag, the count and each version in turn before the three strings, which
     * is the order the Parcel constructor consumes them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (catalogVersions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(catalogVersions.size)
            for (i in catalogVersions) {
                i.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(this.id)
        parcel.writeString(this.name)
        parcel.writeString(this.url)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a Parcelable's creator by the name CREATOR, and CatalogContainer calls it
     * directly.
     */
    companion object CREATOR : Parcelable.Creator<Catalog> {
        override fun createFromParcel(parcel: Parcel): Catalog {
            return Catalog(parcel)
        }

        override fun newArray(size: Int): Array<Catalog?> {
            return arrayOfNulls(size)
        }
    }
}
