/*
 * Gson parses a review's vote counts, rating and helpful score into this model.
 */
package com.gartetra.powerreviews.network.model.product.review

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProductReviewMetrics(
    @SerializedName("helpful_votes")
    val helpfulVotes: Int,
    @SerializedName("not_helpful_votes")
    val notHelpfulVotes: Int,
    @SerializedName("rating")
    val rating: Float,
    @SerializedName("helpful_score")
    val helpfulScore: Int
)
