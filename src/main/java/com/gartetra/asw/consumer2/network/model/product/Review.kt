/*
 * Carries one customer review from the API JSON through Android parcels. Five string fields are
 * written directly. The rating, a nullable Double, sits between comment and date behind a presence
 * flag. Creator mirrors that order, so the date is read only after the rating's flag and, if
 * present, its double.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A customer review of a product.
 */
data class Review(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("alias")
    val alias: String? = null,
    @SerializedName("headline")
    val headline: String? = null,
    @SerializedName("comment")
    val comment: String? = null,
    @SerializedName("rating")
    val rating: Double? = null,
    @SerializedName("date")
    val date: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    // Nullable non-string values are preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(alias)
        parcel.writeString(headline)
        parcel.writeString(comment)
        // A rating of 4.5 writes the int 1 and then the double 4.5; a missing rating writes only
        // 0, so the date follows at once.
        rating.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(it) } }
        parcel.writeString(date)
    }

    class Creator : Parcelable.Creator<Review> {
        // Same order as writeToParcel.
        override fun createFromParcel(parcel: Parcel): Review {
            // Reading the rating's flag and value inside one if-expression keeps the date read
            // after both of them.
            return Review(
                id = parcel.readString(),
                alias = parcel.readString(),
                headline = parcel.readString(),
                comment = parcel.readString(),
                rating = if (parcel.readInt() == 0) null else parcel.readDouble(),
                date = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Review?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Review> = Creator()
    }
}
