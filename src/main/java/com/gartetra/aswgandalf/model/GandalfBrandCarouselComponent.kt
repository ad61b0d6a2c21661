/*
 * Gson-mapped brand carousel component: a header, a list of GandalfBrand entries and a separate
 * brands string, all nullable.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

data class GandalfBrandCarouselComponent(
    @SerializedName("brands")  val brands: String?,
    @SerializedName("gandalfBrands")  val gandalfBrands: List<GandalfBrand>?,
    @SerializedName("header")   val header: String?
): GandalfComponent()
