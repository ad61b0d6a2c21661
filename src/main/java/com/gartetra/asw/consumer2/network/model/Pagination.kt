/*
 * Holds paging metadata that Gson fills from the JSON keys named in the annotations, and lets it
 * pass between Android components as a Parcelable. The parcel constructor reads the fields in the
 * same order that writeToParcel writes them, so the two must always change together. Android
 * rebuilds instances through CREATOR. All six fields are nullable, so both sides agree on an int
 * flag before each value.
 */
package com.gartetra.asw.consumer2.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Pagination(
    @SerializedName("count") val count: Int?,
    @SerializedName("hasNext") val hasNext: Boolean?,
    @SerializedName("hasPrevious") val hasPrevious: Boolean?,
    @SerializedName("page") val page: Int?,
    @SerializedName("totalCount") val totalCount: Int?,
    @SerializedName("totalPages") val totalPages: Int?
) : Parcelable {
    // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    /**
     * A null field takes one int and a present field takes two. A fully populated page therefore
     * writes twelve ints, and an all-null page writes six.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val count = this.count
        if (count == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(count)
        }
        val hasNext = this.hasNext
        if (hasNext == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Booleans are stored as ints, and the reader maps any nonzero int back to true. For
            // example, hasNext=false writes 1 then 0 and reads back as false, not as null.
            parcel.writeInt(if (hasNext) 1 else 0)
        }
        val hasPrevious = this.hasPrevious
        if (hasPrevious == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasPrevious) 1 else 0)
        }
        val page = this.page
        if (page == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(page)
        }
        val totalCount = this.totalCount
        if (totalCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalCount)
        }
        val totalPages = this.totalPages
        if (totalPages == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalPages)
        }
    }

    /**
     * Returns zero because every field is an Int or a Boolean, and none of them carries a file
     * descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Pagination> {
        override fun createFromParcel(parcel: Parcel): Pagination {
            return Pagination(parcel)
        }

        override fun newArray(size: Int): Array<Pagination?> {
            return arrayOfNulls(size)
        }
    }
}
