/*
 * Block slot for a single product. It carries a banner and a full Product object, with grid
 * layouts and product kept as raw strings, and all fields are nullable.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.product.Product

data class GandalfProductBlockSlotComponent (
    @SerializedName("banner")
    val banner: GandalfBanner?,
    @SerializedName("gandalfProduct")
    val gandalfProduct: Product?,
    @SerializedName("gridLayoutsComponents")
    val gridLayoutsComponents: String?,
    @SerializedName("product")
    val product: String?
) : GandalfBlockSlotComponent()
