/*
 * Holds a page of purchased products, with breadcrumbs, the current query, pagination and sort
 * options, mapped from JSON keys through Gson, and copies it through an Android Parcel by hand.
 * writeToParcel writes the five fields in declaration order, each behind a 1 or 0 presence flag
 * and lists also behind their size. CREATOR.createFromParcel reads the same sequence back, so the
 * two methods must be changed together.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.gartetra.asw.consumer2.network.model.DeprecatedPagination
import com.gartetra.asw.consumer2.network.model.SortType
import com.google.gson.annotations.SerializedName as b
import kotlinx.parcelize.parcelableCreator

/**
 * Only products is a var, so it alone can be reassigned after construction.
 */
data class ProductsPurchased(
    @field:b(value = "breadcrumbs") val breadcrumbs: List<Breadcrumb>?,
    @field:b(value = "currentQuery") val currentQuery: Query?,
    @field:b(value = "pagination") val pagination: DeprecatedPagination?,
    @field:b(value = "sorts") val sorts: List<SortType>?,
    @field:b(value = "products") var products: List<Product>?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ProductsPurchased> {
        /**
         * Arguments are read in constructor order, matching the write order in writeToParcel; a 0
         * flag yields null and reads nothing further for that field.
         */
        override fun createFromParcel(parcel: Parcel): ProductsPurchased {
            return ProductsPurchased(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // An empty list round-trips as flag 1 then size 0, so it stays distinct from
                    // null.
                    val size = parcel.readInt()
                    val output = ArrayList<Breadcrumb>(size)
                    repeat(size) {
                        output.add(Breadcrumb.CREATOR.createFromParcel(parcel))
                    }
                    output
                },
                if (parcel.readInt() == 0) null else Query.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else DeprecatedPagination.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val output = ArrayList<SortType>(size)
                    repeat(size) {
                        output.add(SortType.CREATOR.createFromParcel(parcel))
                    }
                    output
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val output = ArrayList<Product>(size)
                    repeat(size) {
                        // Each Product must read back exactly what its writeToParcel wrote, or
                        // every field after it is misread.
                        output.add(parcelableCreator<Product>().createFromParcel(parcel))
                    }
                    output
                }
            )
        }

        override fun newArray(size: Int): Array<ProductsPurchased?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: two breadcrumbs write 1, then 2, then each breadcrumb's data in list order; a
        // null list writes only 0.
        breadcrumbs?.run {
            parcel.writeInt(1)
            parcel.writeInt(size)
            for (element in this) {
                element.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)

        currentQuery?.run {
            parcel.writeInt(1)
            currentQuery.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        pagination?.run {
            parcel.writeInt(1)
            pagination.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        sorts?.run {
            parcel.writeInt(1)
            parcel.writeInt(size)
            for (element in this) {
                element.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)

        products?.run {
            parcel.writeInt(1)
            parcel.writeInt(size)
            for (element in this) {
                element.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
    }

}
