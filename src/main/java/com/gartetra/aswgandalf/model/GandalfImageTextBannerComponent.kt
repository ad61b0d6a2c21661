/*
 * Gson-mapped banner that combines headline, body text, media, background image, link and button.
 * Every field is nullable, so any part may be missing, and mobile media arrive through a separate
 * wrapper.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

data class GandalfImageTextBannerComponent(
    @SerializedName("content")
    val content: String?,
    @SerializedName("headline")
    val headline: String?,
    @SerializedName("media")
    val media: GandalfImage?,
    @SerializedName("backgroundImage")
    val backgroundImage: GandalfImage?,
    @SerializedName("urlLink")
    val urlLink: String?,
    @SerializedName("button")
    val button: GandalfButtonComponent?,
    @SerializedName("responsiveMedia")
    val responsiveMedia: GandalfMobile?,
) : GandalfComponent()
