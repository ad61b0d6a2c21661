/*
 * Carries a reward's description, summary and amount under their Gson keys, and parcels them as
 * three strings that are written and read in the same order.
 */
package com.pelnevan.customer.common.data.referral.data.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as b

data class ReferReward(
    @b("description")val description: String,
    @b("summary")val summary: String,
    @b("amount")val amount: String,
): android.os.Parcelable
{
    // Offer embeds this format inline, so changing the field order here also shifts every value
    // Offer reads after it.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
        dest.writeString(summary)
        dest.writeString(amount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReferReward> {
        override fun createFromParcel(parcel: Parcel): ReferReward {
            return ReferReward(parcel)
        }

        override fun newArray(size: Int): Array<ReferReward?> {
            return arrayOfNulls(size)
        }
    }
}
