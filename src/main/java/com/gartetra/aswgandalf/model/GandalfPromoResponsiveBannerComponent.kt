package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

/**
 * Clase que modela la respuesta de ResponsivePromoBannerComponent de Gandalf
 */
data class GandalfPromoResponsiveBannerComponent(
    @SerializedName("backgroundColor")
    val backgroundColor: String? = null,
    @SerializedName("backgroundImage")
    val backgroundImage: GandalfImage? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("headline")
    val headline: String? = null,
    @SerializedName("headerColor")
    val headerColor: String? = null,
    @SerializedName("colorText")
    val colorText: String? = null,
    @SerializedName("localizedURLLink")
    val localizedURLLink: String? = null,
    @SerializedName("media")
    val media: GandalfImage? = null,
    @SerializedName("responsiveMedia")
    val responsiveMedia: GandalfMobile? = null,
    @SerializedName("urlLink")
    val urlLink: String? = null,
): GandalfComponent()
