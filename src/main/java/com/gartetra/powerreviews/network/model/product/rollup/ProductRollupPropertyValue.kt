/*
 * Pairs a label with its count, one element of ProductRollupProperty.values.
 */
package com.gartetra.powerreviews.network.model.product.rollup

import com.google.gson.annotations.SerializedName

data class ProductRollupPropertyValue(
    @SerializedName("label")
    val label: String,
    @SerializedName("count")
    val count: Int
)
