/*
 * Models a search query that may be nested, since each Query may hold another. Parceling walks the
 * chain depth first, writing the inner query completely before the outer value and url.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Query (
        @SerializedName("query")
        val query: Query?,
        @SerializedName("value")
        val value: String?,
        @SerializedName("url")
        val url: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The nested query is preceded by a 0/1 presence flag
        val query = this.query
        if (query == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // With one nested level, the parcel holds 1, then the inner 0, value and url, then the
            // outer value and url.
            query.writeToParcel(parcel, flags)
        }
        parcel.writeString(value)
        parcel.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<Query> {
        override fun createFromParcel(parcel: Parcel): Query {
            return Query(
                if (parcel.readInt() == 0) null else Query.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Query?> {
            return arrayOfNulls(size)
        }
    }
}
