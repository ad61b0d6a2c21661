/*
 * Holds a promotion reward parsed by Gson and parcels it field by field in declaration order. The
 * strings rely on writeString's own null handling, while rewardType and promoAmount are guarded by
 * flags.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PromotionReward (
        @SerializedName("formattedRewardValue")
        val formattedRewardValue: String? = null,
        @SerializedName("rewardType")
        val rewardType: RewardType? = null,
        @SerializedName("rewardUrl")
        val rewardUrl: String? = null,
        @SerializedName("promoAmount")
        val promoAmount: Double? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a 0/1 presence flag
        parcel.writeString(formattedRewardValue)
        val rewardType = this.rewardType
        if (rewardType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            rewardType.writeToParcel(parcel, flags)
        }
        parcel.writeString(rewardUrl)
        val promoAmount = this.promoAmount
        if (promoAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A null amount writes only the 0 flag, so it reads back as null rather than 0.0; an
            // amount of 5.0 writes 1 then 5.0.
            parcel.writeDouble(promoAmount)
        }
    }

    companion object CREATOR : Parcelable.Creator<PromotionReward> {
        override fun createFromParcel(parcel: Parcel): PromotionReward {
            // Kotlin evaluates these arguments left to right, so the reads happen in exactly the
            // write order; reordering the constructor parameters would shift every later read.
            return PromotionReward(
                parcel.readString(),
                if (parcel.readInt() == 0) null else RewardType.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null
            )
        }

        override fun newArray(size: Int): Array<PromotionReward?> {
            return arrayOfNulls(size)
        }
    }
}
