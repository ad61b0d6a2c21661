/*
 * Gson-mapped data for a category feature component: a category name and URL, an image, a link
 * target and two colour strings, all nullable.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

data class GandalfCategoryFeatureComponent(
        @SerializedName("category") val category: String?,
        @SerializedName("categoryUrl") val categoryUrl: String?,
        @SerializedName("media") val media: GandalfImage?,
        @SerializedName("urlLink") val urlLink: String?,
        @SerializedName("backgroundColor") val backgroundColor: String?,
        @SerializedName("headerColor") val headerColor: String?
) : GandalfComponent()
