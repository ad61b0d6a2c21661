/*
 * Groups the latitude/longitude edges of a bounding box, a source latitude/longitude, location
 * text, pagination, a product, sort types and a list of store stock records, all nullable and
 * Parcelable. The Parcel constructor and writeToParcel walk these fields in declaration order.
 * Each nullable Double, object or list is preceded by an int flag (0 null, 1 present), and each
 * list also carries its size before its elements. Nested objects write and read their own data, so
 * adding or reordering a field means changing both sides identically.
 */
package com.gartetra.asw.consumer2.network.model.store

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.DeprecatedPagination
import com.gartetra.asw.consumer2.network.model.SortType
import com.gartetra.asw.consumer2.network.model.product.Product
import kotlinx.parcelize.parcelableCreator

data class StoreStockFinder(
    @SerializedName("boundEastLongitude")
    val boundEastLongitude: Double?,

    @SerializedName("boundNorthLatitude")
    val boundNorthLatitude: Double?,

    @SerializedName("boundSouthLatitude")
    val boundSouthLatitude: Double?,

    @SerializedName("boundWestLongitude")
    val boundWestLongitude: Double?,

    @SerializedName("locationText")
    val locationText: String?,

    @SerializedName("pagination")
    val pagination: DeprecatedPagination?,

    @SerializedName("product")
    val product: Product?,

    @SerializedName("sorts")
    val sorts: List<SortType>?,

    @SerializedName("sourceLatitude")
    val sourceLatitude: Double?,

    @SerializedName("sourceLongitude")
    val sourceLongitude: Double?,

    @SerializedName("stores")
    val stores: List<StoreStock>?
) : Parcelable {
    /**
     * Reads the eleven values in constructor order. For example, if only the east and west bounds
     * are set, the first four values decode from flag 1 + double, flag 0, flag 0, flag 1 + double.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt()==0)null else parcel.readDouble(),
            if (parcel.readInt()==0)null else parcel.readDouble(),
            if (parcel.readInt()==0)null else parcel.readDouble(),
            if (parcel.readInt()==0)null else parcel.readDouble(),
            parcel.readString(),
            if (parcel.readInt()==0) null else  DeprecatedPagination.CREATOR.createFromParcel(parcel),
            if (parcel.readInt()==0) null else  parcelableCreator<Product>().createFromParcel(parcel),
            if (parcel.readInt()==0) null else ArrayList<SortType>().apply { repeat(parcel.readInt()) { this.add(
                SortType.CREATOR.createFromParcel(
                    parcel
                )
            ) } },
            if (parcel.readInt()==0)null else parcel.readDouble(),
            if (parcel.readInt()==0)null else parcel.readDouble(),
            if (parcel.readInt()==0) null else ArrayList<StoreStock>().apply { repeat(parcel.readInt()) {this.add(
                StoreStock.CREATOR.createFromParcel(
                    parcel
                )
            )} }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each Double needs its own flag because writeDouble has no null form; a missing bound
        // writes only 0 and no double.
        if (boundEastLongitude==null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(boundEastLongitude); }
        if (boundNorthLatitude==null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(boundNorthLatitude); }
        if (boundSouthLatitude==null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(boundSouthLatitude); }
        if (boundWestLongitude==null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(boundWestLongitude); }
        // locationText gets no flag because writeString encodes null itself, so the constructor
        // reads it back with a plain readString.
        parcel.writeString(locationText);
        if (pagination==null) parcel.writeInt(0) else {parcel.writeInt(1); pagination?.writeToParcel(parcel, flags) }
        if (product==null) parcel.writeInt(0) else {parcel.writeInt(1); product?.writeToParcel(parcel, flags) }
        // Sorts and stores are written as a flag, then the size, then each element. An empty list
        // writes 1 then 0 and reads back as an empty list rather than null.
        if (sorts==null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(sorts.size); sorts.forEach { it.writeToParcel(parcel, flags)}}
        if (sourceLatitude==null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(sourceLatitude); }
        if (sourceLongitude==null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(sourceLongitude); }
        if (stores==null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(stores.size); stores.forEach { it.writeToParcel(parcel, flags) } }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StoreStockFinder> {
        override fun createFromParcel(parcel: Parcel): StoreStockFinder {
            return StoreStockFinder(parcel)
        }

        override fun newArray(size: Int): Array<StoreStockFinder?> {
            return arrayOfNulls(size)
        }
    }
}
