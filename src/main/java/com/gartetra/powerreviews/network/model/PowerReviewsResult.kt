/*
 * Holds one page of a review listing, as returned by both listing calls. Every field is nullable
 * with a null default, so a key missing from the JSON stays null.
 */
package com.gartetra.powerreviews.network.model

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.gartetra.powerreviews.network.model.paging.PagingData
import com.gartetra.powerreviews.network.model.product.review.ProductReviewResult

/**
 * configuration stays a raw JsonObject, so its inner shape is not fixed here.
 */
@Keep
internal data class PowerReviewsResult(
    @SerializedName("configuration") val configuration: JsonObject? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("paging") val paging: PagingData? = null,
    @SerializedName("results") val results: List<ProductReviewResult>? = null,
)
