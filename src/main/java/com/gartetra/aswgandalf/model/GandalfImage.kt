package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so Gson can build this from a partial object.
 */
data class GandalfImage(
    @SerializedName("code") val code: String? = null,
    @SerializedName("mime") val mime: String? = null,
    @SerializedName("altText") val altText: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("downloadUrl") val downloadUrl: String? = null
)
