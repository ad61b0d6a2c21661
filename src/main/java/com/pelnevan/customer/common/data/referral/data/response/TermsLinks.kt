/*
 * Pairs a locale code with its terms link as decoded by Gson, and parcels the pair as two strings.
 */
package com.pelnevan.customer.common.data.referral.data.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as b

data class TermsLinks(
    @b("localeCode") val localeCode: String,
    @b("linkToTermsInLocale") val linkToTermsInLocale: String
): Parcelable
{
    // The locale code is read first to match writeToParcel. Swapping the order on either side
    // would put the link into localeCode.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(localeCode)
        dest.writeString(linkToTermsInLocale)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TermsLinks> {
        override fun createFromParcel(parcel: Parcel): TermsLinks {
            return TermsLinks(parcel)
        }

        override fun newArray(size: Int): Array<TermsLinks?> {
            return arrayOfNulls(size)
        }
    }
}
