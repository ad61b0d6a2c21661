/*
 * Carries one rollup property parsed by Gson. Its key, name, type and display type are raw
 * strings, with a single Float value and two optional lists.
 */
package com.gartetra.powerreviews.network.model.product.rollup

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * values and displayValues are nullable, so JSON without those lists still parses, and readers
 * must null-check both.
 */
@Keep
data class ProductRollupProperty(
    @SerializedName("display_type")
    val displayType: String,
    @SerializedName("key")
    val key: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("values")
    val values: List<ProductRollupPropertyValue>?,
    @SerializedName("value")
    val value: Float,
    @SerializedName("display_values")
    val displayValues: List<String>?
)
