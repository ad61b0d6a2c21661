/*
 * Gson-mapped order model whose fields all default to null, so any key missing from the JSON
 * simply stays null.
 */
package com.gartetra.taggstar.network.model

import com.google.gson.annotations.SerializedName

data class TaggstarOrder(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("totalPrice")
    val totalPrice: Double? = null,
    @SerializedName("orderItems")
    val orderItems: List<OrderItem>? = null,
    @SerializedName("currency")
    val currency: String? = null,
)
