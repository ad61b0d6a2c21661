/*
 * Holds one vote on a review as named JSON fields read and written through Gson, and flattens it
 * into an Android Parcel and back so it can move between components.
 */
package com.gartetra.powerreviews.network.model.vote

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReviewVote(
    @SerializedName("ugc_id")
    val ugcId: Int,

    @SerializedName("vote_type")
    val voteType: String,

    @SerializedName("merchant_id")
    val merchantId: String,

    @SerializedName("created_date")
    val createdDate: String? = null,

    @SerializedName("cookie")
    val cookie: String? = null,

    @SerializedName("ip_address")
    val ipAddress: String? = null
) : Parcelable {
    /**
     * Writes the fields in declaration order, and createFromParcel must read them back in exactly
     * this order, because a Parcel carries no field names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(ugcId)
        parcel.writeString(voteType)
        parcel.writeString(merchantId)
        parcel.writeString(createdDate)
        parcel.writeString(cookie)
        parcel.writeString(ipAddress)
    }

    /**
     * Zero means no special objects, such as file descriptors, are flattened.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReviewVote> = object : Parcelable.Creator<ReviewVote> {
            // Rebuilds the vote by position. voteType and merchantId are asserted non-null because
            // writeToParcel always writes them from non-null properties.
            override fun createFromParcel(parcel: Parcel): ReviewVote {
                return ReviewVote(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ReviewVote?> {
                return arrayOfNulls(size)
            }
        }
    }
}
