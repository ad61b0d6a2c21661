package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.product.Product

/**
 * A general-tab page of products.
 */
data class GandalfNavigationTabWithProductCarouselComponent(
    @SerializedName("gandalfProducts")
    val gandalfProducts: List<Product>?,
) : GandalfComponent()
