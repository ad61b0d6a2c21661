package com.pelnevan.customer.fragrancefinder.ui.discovery.result

import searchresult.IndexedProduct
import searchresult.SearchResultsState

internal class ProductIndexCollector(
    private val results: SearchResultsState,
    private val onItem: (IndexedProduct) -> Unit,
) {
    suspend fun collect() {
        // Items without a product are skipped but still count towards the index
        results.items.forEachIndexed { index, item ->
            val product = item.product
            if (product != null) {
                // Indexes stay list positions, so [a, null, b] gives a at 0 and b at 2.
                onItem(IndexedProduct(product, index))
            }
        }
    }
}
