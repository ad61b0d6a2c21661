/*
 * A page Component that Gson fills from the VipRewardTier, VipRewardsList and VipRewardThreshold
 * JSON keys, with Parcelable written by hand. writeToParcel and the creator must agree on the
 * field order: title, then list, then threshold.
 */
package com.pelnevan.customer.common.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.page.Component

data class RewardTierCarouselComponent(
    @SerializedName("VipRewardTier")
    override val title: String? = null,
    @SerializedName("VipRewardsList")
    val vipRewardsList: String? = null,
    @SerializedName("VipRewardThreshold")
    val vipRewardThreshold: String? = null
) :
    Component(),
    Parcelable {

    override fun describeContents() = 0

    /**
     * This order must match the positional reads in createFromParcel, or restored objects get
     * their fields swapped.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(vipRewardsList)
        dest.writeString(vipRewardThreshold)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RewardTierCarouselComponent> = CarouselComponentCreator()
    }

    private class CarouselComponentCreator : Parcelable.Creator<RewardTierCarouselComponent> {
        override fun createFromParcel(source: Parcel): RewardTierCarouselComponent {
            // Reads the strings back in the order writeToParcel wrote them, and null strings
            // round-trip as null.
            return RewardTierCarouselComponent(source.readString(), source.readString(), source.readString())
        }

        override fun newArray(size: Int): Array<RewardTierCarouselComponent?> = arrayOfNulls(size)
    }
}
