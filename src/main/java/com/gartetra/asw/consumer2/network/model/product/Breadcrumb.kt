/*
 * Represents one applied search filter, naming its facet and value, and carries it across Android
 * parcels. The four strings are written first and the removal query last, behind a presence flag,
 * so Query's own parcel format sits at the end of each breadcrumb. Creator reads the same five
 * parts back and passes a nonzero flag on to Query.CREATOR.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A filter applied to a product search; removeQuery is the search without it.
 */
data class Breadcrumb(
    @SerializedName("facetCode")
    val facetCode: String? = null,
    @SerializedName("facetName")
    val facetName: String? = null,
    @SerializedName("facetValueCode")
    val facetValueCode: String? = null,
    @SerializedName("facetValueName")
    val facetValueName: String? = null,
    @SerializedName("removeQuery")
    val removeQuery: Query? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    // Nullable non-string values are preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(facetCode)
        parcel.writeString(facetName)
        parcel.writeString(facetValueCode)
        parcel.writeString(facetValueName)
        // Anything written after this breadcrumb starts right after the Query block, so
        // Query.CREATOR must consume exactly what Query.writeToParcel wrote.
        removeQuery.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) } }
    }

    class Creator : Parcelable.Creator<Breadcrumb> {
        // Same order as writeToParcel.
        override fun createFromParcel(parcel: Parcel): Breadcrumb {
            return Breadcrumb(
                facetCode = parcel.readString(),
                facetName = parcel.readString(),
                facetValueCode = parcel.readString(),
                facetValueName = parcel.readString(),
                removeQuery = if (parcel.readInt() == 0) null else Query.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Breadcrumb?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Breadcrumb> = Creator()
    }
}
