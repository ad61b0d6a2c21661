/*
 * Raw Gson response shape: sentiment, its distribution list, and reviews keyed by string, each
 * possibly null.
 */
package com.gartetra.feelter.network.model

import com.google.gson.annotations.SerializedName

data class FeelterRawResult(

    @SerializedName("Sentiment")
    val sentiment: Float,

    @SerializedName("SentimentDistribution")
    val sentimentDistribution: List<Int>,

    @SerializedName("Data")
    val reviewsData: Map<String, FeelterReview?>
)
