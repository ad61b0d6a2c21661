/*
 * Product carousel that holds the parsed Product objects and the productCodes as one string. Gson
 * fills each field separately, and either may be null.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.product.Product

data class GandalfProductCarouselComponent(
    @SerializedName("gandalfProducts")
    val gandalfProducts: List<Product>?,
    @SerializedName("productCodes")
    val productCodes: String?,
) : GandalfComponent()
