/*
 * Holds a product review search result that Gson fills from the "pagination", "results" and
 * "sorts" keys, and carries it through a Parcel. writeToParcel and CREATOR must stay exact
 * mirrors. Each nullable field is written as a 0/1 presence int, lists then add their size, and
 * each element writes itself, so the reader must consume ints in the same order.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.Pagination
import com.gartetra.asw.consumer2.network.model.Sort

data class ProductReviewsSearchResult (

	@SerializedName("pagination") val pagination : Pagination?,
	@SerializedName("results") val results : List<Review>?,
	@SerializedName("sorts") val sorts : List<Sort>?): Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // An empty list still writes 1 and then size 0, so it reads back as an empty list rather
        // than null.
        if (pagination == null) writeInt(0)
        else {
            writeInt(1)
            pagination.writeToParcel(parcel, flags)
        }
        if (results == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(results.size)
            for (it in results) it.writeToParcel(parcel, flags)
        }
        if (sorts == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(sorts.size)
            for (it in sorts) it.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ProductReviewsSearchResult> {
            override fun createFromParcel(p: Parcel) = with(p) {
                // The constructor arguments are evaluated left to right, in write order. For size
                // 0 the range 1..0 is empty and map returns an empty list. For example, two
                // reviews read as flag 1, size 2, then two Review records.
                ProductReviewsSearchResult(if (readInt() == 0) null else Pagination.CREATOR.createFromParcel(p), if (readInt() == 0) null else (1..readInt()).map { Review.CREATOR.createFromParcel(p) }, if (readInt() == 0) null else (1..readInt()).map { Sort.CREATOR.createFromParcel(p) })
            }


            override fun newArray(size: Int) = arrayOfNulls<ProductReviewsSearchResult?>(size)
        }
    }
}
