/*
 * Holds paging metadata from JSON and parcels it as four flagged ints around one nullable string.
 * The order is currentPage, pageSize, sort, totalPages, totalResults, and the creator's positional
 * arguments must keep that order. hasMoreData is computed from the stored page numbers.
 */
package com.gartetra.asw.consumer2.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeprecatedPagination(
    @SerializedName("currentPage") val currentPage: Int?,
    @SerializedName("pageSize") val pageSize: Int?,
    @SerializedName("sort") val sort: String?,
    @SerializedName("totalPages") val totalPages: Int?,
    @SerializedName("totalResults") val totalResults: Int?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // Each nullable Int is written as a presence int, 0 for null or 1 for present,
            // followed by the value only when it is present.
            if (currentPage == null) writeInt(0) else {
                writeInt(1)
                writeInt(currentPage)
            }
            if (pageSize == null) writeInt(0) else {
                writeInt(1)
                writeInt(pageSize)
            }
            // sort needs no flag because writeString stores null directly.
            writeString(sort)
            if (totalPages == null) writeInt(0) else {
                writeInt(1)
                writeInt(totalPages)
            }
            if (totalResults == null) writeInt(0) else {
                writeInt(1)
                writeInt(totalResults)
            }
        }
    }

    /**
     * This is a getter with no backing field, so it is neither parceled nor filled by Gson, and it
     * is recomputed on each access. A null page count is treated as 0. For example, currentPage 4
     * and totalPages 5 give true, 5 and 5 give false, and both null give 0 < 0, which is false.
     */
    val hasMoreData: Boolean
        get() = (currentPage ?: 0) < (totalPages ?: 0)

    companion object CREATOR : Parcelable.Creator<DeprecatedPagination> {
        override fun createFromParcel(parcel: Parcel): DeprecatedPagination {
            // Arguments are evaluated left to right, so each flag read is immediately followed by
            // its value read when the field is present.
            return DeprecatedPagination(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<DeprecatedPagination?> {
            return arrayOfNulls(size)
        }

    }
}
