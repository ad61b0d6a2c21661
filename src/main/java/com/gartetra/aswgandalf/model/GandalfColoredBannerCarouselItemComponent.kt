/*
 * One carousel slide, made of an image, a URL and a localized link that defaults to null.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName as b

data class GandalfColoredBannerCarouselItemComponent(
	@b("media")
	val media: GandalfImage?,
	@b("url")
	val url: String?,
	@b("localizedURLLink")
	val localizedURLLink: String? = null
) : GandalfComponent()
