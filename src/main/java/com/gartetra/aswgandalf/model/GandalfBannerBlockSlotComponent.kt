/*
 * Banner block slot that adds banner, button text, content and a raw grid layout string to the
 * inherited size fields read by Gson.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

data class GandalfBannerBlockSlotComponent(
    @SerializedName("banner") val banner: GandalfBanner?,
    @SerializedName("buttonText") val buttonText: String?,
    @SerializedName("content") val content: String?,
    @SerializedName("gridLayoutsComponents") val gridLayoutsComponents: String?,
    @SerializedName("urlLink") val urlLink: String? = null,
) : GandalfBlockSlotComponent()
