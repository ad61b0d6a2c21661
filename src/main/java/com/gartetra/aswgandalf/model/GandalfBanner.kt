/*
 * Gson model of a banner: an optional image and link URL.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

data class GandalfBanner(
    @SerializedName("media") val media: GandalfImage?,
    @SerializedName("urlLink") val urlLink: String?
)
