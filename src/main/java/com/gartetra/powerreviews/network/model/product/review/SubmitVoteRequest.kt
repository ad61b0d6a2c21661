/*
 * Request body for a review vote, sent as JSON with ugc_id, merchant_id and vote_type keys.
 */
package com.gartetra.powerreviews.network.model.product.review

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SubmitVoteRequest(
    @SerializedName("ugc_id")
    val ugcId: Int?,
    @SerializedName("merchant_id")
    val merchantId: String,
    @SerializedName("vote_type")
    val voteType: String,
)
