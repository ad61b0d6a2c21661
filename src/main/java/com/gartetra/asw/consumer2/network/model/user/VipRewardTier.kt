/*
 * Wraps a string-keyed map of VipReward values and flattens it into a Parcel as a null marker, an
 * entry count, then key and reward pairs. The CREATOR rebuilds the map from that same layout.
 */
package com.gartetra.asw.consumer2.network.model.user

import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VipRewardTier(
        @SerializedName("")
        val rewards: HashMap<String, VipReward>? = null) : Parcelable {


    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        if (rewards == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For two entries the layout is 1, 2, key, reward, key, reward, and the count tells
            // the reader when to stop.
            parcel.writeInt(rewards.size)
            rewards.forEach {
                parcel.writeString(it.key)
                it.value.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<VipRewardTier> {
            override fun createFromParcel(parcel: android.os.Parcel) = VipRewardTier(
                    if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                        HashMap<String, VipReward>(count).apply {
                            for (i in 0 until count) {
                                // Each reward is read without a null marker of its own, matching
                                // writeToParcel, which calls the reward's writer directly. The key
                                // is never null here because every key was written from the map's
                                // String keys.
                                put(parcel.readString()!!, VipReward.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
            )

            override fun newArray(size: Int) = arrayOfNulls<VipRewardTier?>(size)
        }
    }
}
