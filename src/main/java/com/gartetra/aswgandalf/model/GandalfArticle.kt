/*
 * Gson model of an article: category text, thumbnail URLs, text, link and excerpt. Gson leaves any
 * absent key null.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

data class GandalfArticle(
    @SerializedName("categoryText") val categoryText: String?,
    @SerializedName("imageUrls") val imageUrls: GandalfThumbnail?,
    @SerializedName("text") val text: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("excerpt") val excerpt: String?,
)
