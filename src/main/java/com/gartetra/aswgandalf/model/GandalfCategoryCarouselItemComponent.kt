/*
 * One category carousel entry, itself a GandalfComponent, so it fits a carousel's nested list; it
 * pairs category strings with media and a link.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

data class GandalfCategoryCarouselItemComponent(
    @SerializedName("category")       val category: String?,
    @SerializedName("categoryUrl")    val categoryUrl: String?,
    @SerializedName("media")          val media: GandalfImage?,
    @SerializedName("urlLink")        val urlLink: String?
): GandalfComponent()
