/*
 * Lists the promotion kinds that Gson maps from JSON and parcels each constant by its name.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class PromotionType : Parcelable {
    @SerializedName("FREE_GIFT")
    FREE_GIFT,
    @SerializedName("TRY_ME")
    TRY_ME,

    ;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<PromotionType> {
        override fun createFromParcel(parcel: Parcel): PromotionType {
            // A null string fails on !!, and a string that names no constant makes valueOf throw,
            // so the writer and the reader need the same constants.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PromotionType?> {
            return arrayOfNulls(size)
        }
    }
}
