/*
 * Gson model of a dashboard URL and default call-to-action text that can also be written to and
 * read from an Android Parcel. writeToParcel writes url and then defaultCallToAction, and CREATOR
 * reads them back in that same order. Adding, removing or reordering a field means changing both
 * sides together.
 */
package com.pelnevan.customer.common.data.referral.data.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReferralDashboardResponse (

    @SerializedName("url")
    val url: String? = null,

    @SerializedName("defaultCallToAction")
    val defaultCallToAction: String? = null

) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReferralDashboardResponse> =
            object : Parcelable.Creator<ReferralDashboardResponse> {
                // Reads the strings in write order, url first; either may come back null, which
                // matches the nullable fields.
                override fun createFromParcel(parcel: Parcel): ReferralDashboardResponse {
                    return ReferralDashboardResponse(
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<out ReferralDashboardResponse?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(defaultCallToAction)
    }

}
