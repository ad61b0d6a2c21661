/*
 * Gson model of one review. Each field with SerializedName is read from that JSON key, and
 * reviewId, which has no annotation, is read from a key named reviewId.
 */
package com.gartetra.feelter.network.model

import com.google.gson.annotations.SerializedName

data class FeelterReview(

    val reviewId: String,

    @SerializedName("SourceID")
    val sourceId: Int,

    @SerializedName("SourcePage")
    val resourceUrl: String,

    @SerializedName("Title")
    val title: String,

    @SerializedName("Posted")
    val posted: String,

    @SerializedName("Text")
    val text: String,

    @SerializedName("Author")
    val author: FeelterReviewAuthor,

    @SerializedName("Media")
    val media: List<FeelterReviewMedia>

)
