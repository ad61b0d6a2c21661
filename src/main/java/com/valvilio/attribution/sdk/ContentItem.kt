/*
 * Moshi model of one purchased item, serialized under dollar-prefixed keys; every field may be
 * null.
 */
package com.valvilio.attribution.sdk

import com.squareup.moshi.Json

data class ContentItem(
    @Json(name = "\$sku") val sku: String?,
    @Json(name = "\$price") val price: Double?,
    @Json(name = "\$product_name") val productName: String?,
    @Json(name = "\$quantity") val quantity: Int?
)
