/*
 * Banner carousel component: an optional header and a nested list of further GandalfComponent
 * entries.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

data class GandalfExtendedBannerCarouselComponent(
        @SerializedName("gandalfBanners") val gandalfBanners: List<GandalfComponent>?,
        @SerializedName("header") val header: String?
) : GandalfComponent()
