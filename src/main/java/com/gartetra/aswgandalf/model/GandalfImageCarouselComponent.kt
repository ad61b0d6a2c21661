/*
 * Gson-mapped carousel of nested Gandalf components, with rotation speed and autoplay kept as
 * strings that stay null when omitted.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

data class GandalfImageCarouselComponent(
    @SerializedName("gandalfBanners")
    val gandalfBanners: List<GandalfComponent>?,
    @SerializedName("rotationSpeed")
    val rotationSpeed: String? = null,
    @SerializedName("autoplay")
    val autoplay: String? = null,
) : GandalfComponent()
