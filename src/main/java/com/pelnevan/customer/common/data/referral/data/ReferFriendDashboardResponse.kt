/*
 * Carries a URL and a default call-to-action text from JSON, and parcels them as two nullable
 * strings, url first.
 */
package com.pelnevan.customer.common.data.referral.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReferFriendDashboardResponse(
        @SerializedName("url") val url: String? = null,
        @SerializedName("defaultCallToAction") val defaultCallToAction: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
    ) {
    }

    /**
     * The write order must match the two reads in the Parcel constructor, or the url and
     * call-to-action values swap.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(defaultCallToAction)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReferFriendDashboardResponse> {
        override fun createFromParcel(parcel: Parcel): ReferFriendDashboardResponse {
            return ReferFriendDashboardResponse(parcel)
        }

        override fun newArray(size: Int): Array<ReferFriendDashboardResponse?> {
            return arrayOfNulls(size)
        }
    }
}
