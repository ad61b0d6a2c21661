/*
 * Holds the pagination, results and sorts of a reviews response, each kept by Gson as a plain
 * string, and parcels them as three strings.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FeefoProductReviews(

    @SerializedName("pagination")
    val pagination: String?,
    @SerializedName("results")
    val results: String?,
    @SerializedName("sorts")
    val sorts: String?
):Parcelable{

    override fun describeContents(): Int = 0
    companion object{
        @JvmField val CREATOR : Parcelable.Creator<FeefoProductReviews> = object : Parcelable.Creator<FeefoProductReviews> {
            override fun createFromParcel(parcel: Parcel): FeefoProductReviews {
                return FeefoProductReviews(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<FeefoProductReviews?> {
                return arrayOfNulls(size)
            }

        }
    }

    /**
     * Field order here is pagination, results, sorts, and createFromParcel reads them back by
     * position alone, so both must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pagination)
        parcel.writeString(results)
        parcel.writeString(sorts)
    }
}
