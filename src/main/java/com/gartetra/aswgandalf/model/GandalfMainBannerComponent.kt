/*
 * Holds a banner's text, colors, links and background media, each read by Gson from the key in its
 * annotation.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName as b

/**
 * The property localizedUrlLink maps to the key localizedURLLink, so renaming it leaves the JSON
 * key unchanged.
 */
class GandalfMainBannerComponent(
    @field:b("colorText") val colorText: String?,
    @field:b("headline") val headline: String?,
    @field:b("subtitle") val subtitle: String?,
    @field:b("localizedURLLink") val localizedUrlLink: String?,
    @field:b("urlLink") val urlLink: String?,
    @field:b("contentTitle") val contentTitle: String?,
    @field:b("contentTitleColor") val contentTitleColor: String?,
    @field:b("backgroundMedia") val backgroundMedia: GandalfMobile?
    ) : GandalfComponent()
