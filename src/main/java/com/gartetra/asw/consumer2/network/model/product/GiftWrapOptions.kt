/*
 * Gson model whose products key maps to a list of Product objects.
 */
package com.gartetra.asw.consumer2.network.model.product

import com.google.gson.annotations.SerializedName

data class GiftWrapOptions(

    @SerializedName("products")
    val products: List<Product>
)
