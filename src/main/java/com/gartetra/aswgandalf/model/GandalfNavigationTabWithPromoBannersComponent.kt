package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

/**
 * A general-tab page of banners; each banner is a typed component.
 */
data class GandalfNavigationTabWithPromoBannersComponent(
    @SerializedName("gandalfBanners")
    val gandalfBanners: List<GandalfComponent>?,
) : GandalfComponent()
