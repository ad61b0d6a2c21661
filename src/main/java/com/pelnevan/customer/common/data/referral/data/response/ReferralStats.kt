/*
 * Holds three referral counters mapped from JSON keys and moves them through a Parcel as three
 * ints.
 */
package com.pelnevan.customer.common.data.referral.data.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as b

data class ReferralStats(
    @b("successfulReferrals") val successfulReferrals: Int,
    @b("invitations") val invitations: Int,
    @b("clicksOnInvites") val clicksOnInvites: Int,
): Parcelable {
    /**
     * Reads the ints in the order writeToParcel writes them. For example, stats (2, 10, 5) are
     * written as 2, 10, 5 and read back into the same fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(successfulReferrals)
        dest.writeInt(invitations)
        dest.writeInt(clicksOnInvites)
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReferralStats> {
        override fun createFromParcel(parcel: Parcel): ReferralStats {
            return ReferralStats(parcel)
        }

        override fun newArray(size: Int): Array<ReferralStats?> {
            return arrayOfNulls(size)
        }
    }
}
