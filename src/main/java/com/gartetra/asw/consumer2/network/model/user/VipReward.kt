/*
 * Carries one VIP reward decoded from JSON, with the image and price fields filled from the JSON
 * keys image and price, and makes it Parcelable by hand. writeToParcel and
 * CREATOR.createFromParcel must walk the nine fields in the same order, because a Parcel stores no
 * field names. Moving a field in one without the other shifts every later read.
 */
package com.gartetra.asw.consumer2.network.model.user

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.ImageResource
import com.gartetra.asw.consumer2.network.model.Price

data class VipReward(
        val brandName: String? = null,
        val code: String? = null,
        @SerializedName("image")
        val vipRewardImage: ImageResource? = null,
        val name: String? = null,
        @SerializedName("price")
        val price: Price? = null,
        val rewardCode: String? = null,
        val size: String? = null,
        val text: String? = null,
        val type: String? = null
)
        : Parcelable {
    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeString(brandName)
        parcel.writeString(code)
        // Each nested object gets an int marker first: 0 means null and nothing follows, and 1
        // means the object's own fields come next. Plain strings need no marker because
        // writeString already records null.
        if (vipRewardImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            vipRewardImage.writeToParcel(parcel, flags)
        }
        parcel.writeString(name)
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            price.writeToParcel(parcel, flags)
        }
        parcel.writeString(rewardCode)
        parcel.writeString(size)
        parcel.writeString(text)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<VipReward> {
            // The arguments follow the constructor order. The marker read before each nested
            // object decides whether that object's CREATOR runs; on 0 it is skipped, so the next
            // readString lines up with name.
            override fun createFromParcel(parcel: android.os.Parcel) = VipReward(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else ImageResource.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<VipReward?>(size)
        }
    }


}
