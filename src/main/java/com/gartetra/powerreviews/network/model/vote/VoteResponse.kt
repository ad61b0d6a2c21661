/*
 * Models the server's reply to a vote: three status strings and an optional echoed ReviewVote. It
 * is parceled by writing the three strings before the nested vote.
 */
package com.gartetra.powerreviews.network.model.vote

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VoteResponse(
    @SerializedName("detail")
    val detail: String?,

    @SerializedName("statusCode")
    val statusCode: String?,

    @SerializedName("message")
    val message: String?,

    @SerializedName("interactionData")
    val interactionData: ReviewVote?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(detail)
        parcel.writeString(statusCode)
        parcel.writeString(message)
        // A 0 or 1 marker comes before the nested vote, so the reader can tell a missing vote from
        // one whose fields follow inline.
        if (interactionData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            interactionData.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoteResponse> = object : Parcelable.Creator<VoteResponse> {
            // Reads the marker after the three strings. On 1, it passes the same parcel to
            // ReviewVote.CREATOR, which reads the nested fields from the current position.
            override fun createFromParcel(parcel: Parcel): VoteResponse {
                return VoteResponse(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else ReviewVote.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<VoteResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
