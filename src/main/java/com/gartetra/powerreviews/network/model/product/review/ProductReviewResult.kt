/*
 * Gson model of a review page response: an optional page id, an optional rating rollup and the
 * list of reviews.
 */
package com.gartetra.powerreviews.network.model.product.review

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.gartetra.powerreviews.network.model.product.rollup.ProductRollup

@Keep
data class ProductReviewResult(
    @SerializedName("page_id")
    val pageId: String?,
    @SerializedName("rollup")
    val rollup: ProductRollup?,
    @SerializedName("reviews")
    val reviews: List<ProductReview>,
)
