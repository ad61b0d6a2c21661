/*
 * Wraps a single promotion label for Gson and Parcel use.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PromotionTag (
        @SerializedName("label")
        val label: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The label is the only value in the parcel; writeString stores null as well, so
        // readString in createFromParcel returns null for a missing label.
        parcel.writeString(label)
    }

    companion object CREATOR : Parcelable.Creator<PromotionTag> {
        override fun createFromParcel(parcel: Parcel): PromotionTag {
            return PromotionTag(parcel.readString())
        }

        override fun newArray(size: Int): Array<PromotionTag?> {
            return arrayOfNulls(size)
        }
    }
}
