/*
 * Holds one value of a review trait, made of a code and a name with optional media, mapped from
 * JSON by Gson field names and passed between Android components as a Parcelable. writeToParcel
 * and createFromParcel must handle the fields in the same order: code, then the media flag with
 * any media, then name.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.order.delivery.MediaWs

data class ReviewTraitValue(
    @SerializedName("code")
    val code: String,
    @SerializedName("media")
    val media: MediaWs?,
    @SerializedName("name")
    val name: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        // A leading int marks whether the media is present
        val media = this.media
        if (media == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            media.writeToParcel(parcel, flags)
        }
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReviewTraitValue> {
        /**
         * Reads in write order. The !! on code and name holds because writeToParcel only ever
         * writes those non-null fields.
         */
        override fun createFromParcel(parcel: Parcel): ReviewTraitValue {
            return ReviewTraitValue(
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else MediaWs.CREATOR.createFromParcel(parcel),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ReviewTraitValue?> {
            return arrayOfNulls(size)
        }
    }
}
