/*
 * Carries a single reward code, read from JSON and sent through a Parcel as one string.
 */
package com.gartetra.asw.consumer2.network.model.order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VipReward(
    @SerializedName("code")
    val code: String
):  Parcelable{
    companion object CREATOR : Parcelable.Creator<VipReward> {
        override fun createFromParcel(parcel: Parcel): VipReward {
            // The code is declared non-null, so a parcel whose string reads back as null fails the
            // !! check with a NullPointerException.
            return VipReward(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<VipReward?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(writeTo: Parcel, flags: Int) {
        writeTo.writeString(code)
    }

}
