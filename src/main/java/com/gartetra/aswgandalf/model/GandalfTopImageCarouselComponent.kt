/*
 * Gson-mapped carousel whose banners are typed as the base component class rather than as a single
 * subclass.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

data class GandalfTopImageCarouselComponent(

    @SerializedName("gandalfBanners")
    val gandalfBanners: List<GandalfComponent>?

): GandalfComponent()
