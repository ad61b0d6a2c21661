/*
 * Gson model of a product's combined review statistics, holding histograms, counts, averages,
 * optional faceoff entries and counts split by review source.
 */
package com.gartetra.powerreviews.network.model.product.rollup

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only the faceoff fields and the native and syndicated count fields are nullable. Gson fills
 * fields by reflection, so a missing key can still leave a non-null list or number null or zero.
 * properties has no SerializedName, so its JSON key is its own name.
 */
@Keep
data class ProductRollup(
    val properties: List<ProductRollupProperty>,
    @SerializedName("rating_histogram")
    val ratingHistogram: List<Int>,
    @SerializedName("review_histogram")
    val reviewHistogram: List<Int>,
    @SerializedName("rating_count")
    val ratingCount: Int,
    @SerializedName("review_count")
    val reviewCount: Int,
    @SerializedName("average_rating")
    val averageRating: Float,
    @SerializedName("recommended_ratio")
    val recommendedRatio: Float,
    @SerializedName("media")
    val media: List<Any>,
    @SerializedName("faceoff_positive")
    val faceoffPositive: ProductRollupFaceoff?,
    @SerializedName("faceoff_negative")
    val faceoffNegative: ProductRollupFaceoff?,
    @SerializedName("native_review_count")
    val nativeReviewCount: Int?,
    @SerializedName("native_sampling_review_count")
    val nativeSamplingReviewCount: Int?,
    @SerializedName("native_sweepstakes_review_count")
    val nativeSweepstakesReviewCount: Int?,
    @SerializedName("native_community_content_review_count")
    val nativeCommunityContentReviewCount: Int?,
    @SerializedName("syndicated_review_count")
    val syndicatedReviewCount: Int?
)
