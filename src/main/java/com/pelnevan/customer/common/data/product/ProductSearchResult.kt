/*
 * Pairs a search response with an optional, untyped default price range.
 */
package com.pelnevan.customer.common.data.product

import com.gartetra.asw.consumer2.network.model.product.ProductSearch

data class ProductSearchResult(
    val productSearch: ProductSearch,
    val defaultPriceRange: Pair<*, *>?,
)
