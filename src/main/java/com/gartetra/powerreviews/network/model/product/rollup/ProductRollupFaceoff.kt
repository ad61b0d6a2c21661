/*
 * Holds one review excerpt from a product rollup response: its comments, headline, rating and
 * ugc_id.
 */
package com.gartetra.powerreviews.network.model.product.rollup

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProductRollupFaceoff(
    @SerializedName("comments")
    val comments: String,
    @SerializedName("headline")
    val headline: String,
    @SerializedName("rating")
    val rating: Float,
    @SerializedName("ugc_id")
    val ugcId: Long
)
