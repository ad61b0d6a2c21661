/*
 * Lists the eleven reward kinds a product can carry, each bound by Gson to an identical JSON
 * string, and parcels a constant by its Kotlin name.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class RewardType : Parcelable {
    @SerializedName("NEW_PRICE")
    NEW_PRICE,
    @SerializedName("AMOUNT_OFF")
    AMOUNT_OFF,
    @SerializedName("PERCENT_DISCOUNT")
    PERCENT_DISCOUNT,
    @SerializedName("PERCENT_OFF")
    PERCENT_OFF,
    @SerializedName("FREE_ITEM")
    FREE_ITEM,
    @SerializedName("EARN_POINTS")
    EARN_POINTS,
    @SerializedName("COUPON")
    COUPON,
    @SerializedName("TARGET_MESSAGE")
    TARGET_MESSAGE,
    @SerializedName("GWP")
    GWP,
    @SerializedName("XPLUSONE")
    XPLUSONE,
    @SerializedName("DISCOUNT")
    DISCOUNT;

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the constant name rather than the ordinal, so the reading side maps it back through
     * valueOf whatever the declaration order is.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
    }

    companion object CREATOR : Parcelable.Creator<RewardType> {
        override fun createFromParcel(parcel: Parcel): RewardType {
            // valueOf throws IllegalArgumentException for a name with no matching constant.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<RewardType?> {
            return arrayOfNulls(size)
        }
    }
}
