/*
 * Gson-mapped review record that groups four id fields, details, badges, media items and metrics
 * under one object. Every property is nullable and defaults to null, so a JSON object that lacks
 * any of these keys still parses, and callers must null-check each part.
 */
package com.gartetra.powerreviews.network.model.product.review

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.gartetra.powerreviews.network.model.media.MediaItem

@Keep
data class ProductReview(
    @SerializedName("ugc_id")
    val ugcId: Int? = null,
    @SerializedName("legacy_id")
    val legacyId: Int? = null,
    @SerializedName("review_id")
    val reviewId: Int? = null,
    @SerializedName("internal_review_id")
    val internalReviewId: Int? = null,
    @SerializedName("details")
    val details: ProductReviewDetails? = null,
    @SerializedName("badges")
    val badges: ProductReviewBadges? = null,
    @SerializedName("media")
    val media: List<MediaItem>? = null,
    @SerializedName("metrics")
    val metrics: ProductReviewMetrics? = null
)
