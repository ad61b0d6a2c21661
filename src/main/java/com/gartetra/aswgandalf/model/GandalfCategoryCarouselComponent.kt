/*
 * Category carousel whose nested items are typed only as the GandalfComponent base; Kotlin callers
 * may omit header and categoryItems, which default to null.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

data class GandalfCategoryCarouselComponent(
    @SerializedName("categoryItems") val categoryItems: String?=null,
    @SerializedName("gandalfNestedComponents") val gandalfNestedComponents: List<GandalfComponent>?,
    @SerializedName("header") val header: String?=null
) : GandalfComponent()
