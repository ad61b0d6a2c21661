/*
 * Gson-mapped component holding a header, a nullable list of Product objects from
 * "gandalfProducts", and a separate "products" string read from its own key.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.product.Product

data class GandalfTopProductsComponent(

    @SerializedName("gandalfProducts")
    val gandalfProducts: List<Product>?,

    @SerializedName("header")
    val header: String?,

    @SerializedName("products")
    val products: String?

): GandalfComponent()
