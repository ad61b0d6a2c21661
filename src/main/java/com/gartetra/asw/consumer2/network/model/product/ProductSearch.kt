/*
 * Models a product search response from Gson: breadcrumbs, current query, facets, free text,
 * pagination, products, sorts and a keyword redirect URL. It packs the response into a Parcel in
 * field declaration order. Nested models use a presence flag, and lists use a flag followed by a
 * size and their elements. CREATOR rebuilds the object by reading back in that same order, so
 * adding or reordering a field means changing both methods together.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.DeprecatedPagination
import com.gartetra.asw.consumer2.network.model.SortType
import kotlinx.parcelize.parcelableCreator

data class ProductSearch (
    @SerializedName("breadcrumbs")
    val breadcrumbs : List<Breadcrumb>?,
    @SerializedName("currentQuery")
    val currentQuery : Query?,
    @SerializedName("facets")
    val facets : List<Facet>?,
    @SerializedName("freeTextSearch")
    val freeTextSearch : String?,
    @SerializedName("pagination")
    val pagination : DeprecatedPagination?,
    @SerializedName("products")
    var products : List<Product>?,
    @SerializedName("sorts")
    val sorts : List<SortType>?,
    @SerializedName("keywordRedirectUrl")
    val keywordRedirectUrl : String?
): Parcelable {

    override fun describeContents() = 0

    /**
     * Each object or list field costs one flag int, plus a size int when present. A later field is
     * only read correctly if every earlier one was written exactly like this.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        if (breadcrumbs == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(breadcrumbs.size)
            for (it in breadcrumbs) it.writeToParcel(parcel, flags)
        }
        if (currentQuery == null) writeInt(0)
        else {
            writeInt(1)
            currentQuery.writeToParcel(parcel, flags)
        }
        if (facets == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(facets.size)
            for (it in facets) it.writeToParcel(parcel, flags)
        }
        // writeString encodes null itself, so string fields take no presence flag, and readString
        // returns the null back.
        writeString(freeTextSearch)
        if (pagination == null) writeInt(0)
        else {
            writeInt(1)
            pagination.writeToParcel(parcel, flags)
        }
        // products is mutable, so read it once into a local for the null check
        val products = this@ProductSearch.products
        if (products == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(products.size)
            for (it in products) it.writeToParcel(parcel, flags)
        }
        if (sorts == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(sorts.size)
            for (it in sorts) it.writeToParcel(parcel, flags)
        }
        writeString(keywordRedirectUrl)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductSearch> {
            override fun createFromParcel(p: Parcel) = with(p) {
                // The arguments follow the constructor order, which must match the write order
                // above. Swapping two of them would misread every int that comes after.
                ProductSearch(
                    if (readInt() == 0) null else (1..readInt()).map { Breadcrumb.CREATOR.createFromParcel(p) },
                    if (readInt() == 0) null else Query.CREATOR.createFromParcel(p),
                    if (readInt() == 0) null else (1..readInt()).map { Facet.CREATOR.createFromParcel(p) },
                    readString(),
                    if (readInt() == 0) null else DeprecatedPagination.CREATOR.createFromParcel(p),
                    if (readInt() == 0) null else (1..readInt()).map { parcelableCreator<Product>().createFromParcel(p) },
                    if (readInt() == 0) null else (1..readInt()).map { SortType.CREATOR.createFromParcel(p) },
                    readString()
                ) }

            override fun newArray(size: Int) = arrayOfNulls<ProductSearch?>(size)
        }
    }
}
