/*
 * Holds a promotion restriction's description and type strings, mapped from JSON by Gson and
 * passed as a Parcelable. writeToParcel writes the two strings in order, and createFromParcel
 * reads them back in the same order. Null values are carried by Parcel's string methods without
 * separate flags.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PromotionRestriction(
    @SerializedName("description")
    val description: String?,
    @SerializedName("restrictionType")
    val restrictionType: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(restrictionType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PromotionRestriction> {
        /**
         * The read order must match the write order, since both fields are plain strings and a
         * swap would go undetected.
         */
        override fun createFromParcel(parcel: Parcel): PromotionRestriction {
            return PromotionRestriction(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PromotionRestriction?> {
            return arrayOfNulls(size)
        }
    }

}
