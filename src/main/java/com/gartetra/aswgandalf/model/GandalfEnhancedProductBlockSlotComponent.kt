/*
 * Product block slot data: a banner, a full Product object under "gandalfProduct", and
 * "gridLayoutsComponents" and "product" kept as raw strings rather than parsed.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.product.Product

data class GandalfEnhancedProductBlockSlotComponent(
        @SerializedName("banner") val banner: GandalfBanner?,
        @SerializedName("gandalfProduct") val gandalfProduct: Product?,
        @SerializedName("gridLayoutsComponents") val gridLayoutsComponents: String?,
        @SerializedName("product") val product: String?
) : GandalfBlockSlotComponent()
