/*
 * Describes one product by its phrase, title, image, link, category and sub-category, along with
 * sentiment figures and the list of Mention entries, which Gson fills from capitalized JSON keys.
 */
package com.gartetra.socialwall.data.model

import com.google.gson.annotations.SerializedName as b

/**
 * Positive_percent arrives as a string, while the review count is an Int, and the last three
 * fields are nullable.
 */
data class SocialWallProduct(
    @b("Phrase")
        val phrase: String,
    @b("Product_title")
        val productTitle: ProductTitle,
    @b("Product_image")
        val productImage: String,
    @b("Url")
        val url: String,
    @b("Category")
        val category: String,
    @b("Sub_category")
        val subCategory: String,
    @b("Product_sentiment")
        val productSentiment: Int,
    @b("Positive_percent")
        val positivePercent: String,
    @b("Reviews_amount")
        val reviewsAmount: Int,
    @b("Data")
        val data: List<Mention>,
    @b("Sentiment")
        val sentiment: Int?,
    @b("SentimentDistributionNew")
        val sentimentDistributionNew: List<Int>?,
    @b("AverageScore")
        val averageScore: Int?
)
