/*
 * Wraps an optional list of review traits from a JSON response and parcels it so that a null list
 * and an empty list stay distinct. Writing emits a presence flag, then the count, then each trait
 * in order. createFromParcel reads the same sequence back into an ArrayList.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReviewTraitsResponse(
    @SerializedName("traits")
    val traits: List<ReviewTrait>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading int marks whether the list is present, followed by its size and items
        val traits = this.traits
        if (traits == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(traits.size)
            for (trait in traits) {
                trait.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReviewTraitsResponse> {
        override fun createFromParcel(parcel: Parcel): ReviewTraitsResponse {
            // Example: an empty list is written as 1 then 0 and comes back as an empty list, while
            // null is written as a single 0 and comes back as null.
            val traits = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<ReviewTrait>(size)
                repeat(size) {
                    list.add(ReviewTrait.CREATOR.createFromParcel(parcel))
                }
                list
            }
            return ReviewTraitsResponse(traits)
        }

        override fun newArray(size: Int): Array<ReviewTraitsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
