/*
 * Holds one referral offer decoded by Gson, with each JSON key given by the aliased SerializedName
 * annotation, and carries it through an Android Parcel. The secondary constructor reads fields
 * back in the same order that writeToParcel writes them: the id, six strings, then the referrer
 * reward and the referee reward.
 */
package com.pelnevan.customer.common.data.referral.data.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as b

data class Offer(
    @b("id") val id: Long,
    @b("localeCode") val localeCode: String,
    @b("headline") val headline: String,
    @b("description") val description: String,
    @b("callToAction") val callToAction: String,
    @b("privacyNotice") val privacyNotice: String,
    @b("privacyLink") val privacyLink: String,
    @b("referrerReward") val referrerReward: ReferReward,
    @b("refereeReward") val refereeReward: ReferReward
): android.os.Parcelable
{
    // Any reorder on one side must be mirrored on the other. A null string read here throws
    // NullPointerException through !!.
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        ReferReward.CREATOR.createFromParcel(parcel),
        ReferReward.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(localeCode)
        dest.writeString(headline)
        dest.writeString(description)
        dest.writeString(callToAction)
        dest.writeString(privacyNotice)
        dest.writeString(privacyLink)
        // The rewards are written inline with no type or null marker, so the constructor reads
        // them straight back through ReferReward.CREATOR.
        referrerReward.writeToParcel(dest, flags)
        refereeReward.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Offer> {
        override fun createFromParcel(parcel: Parcel): Offer {
            return Offer(parcel)
        }

        override fun newArray(size: Int): Array<Offer?> {
            return arrayOfNulls(size)
        }
    }
}
