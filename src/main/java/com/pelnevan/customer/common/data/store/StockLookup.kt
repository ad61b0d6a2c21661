package com.pelnevan.customer.common.data.store

import com.gartetra.asw.consumer2.network.model.store.StoreStock

/**
 * Fetches the stock for [query] at the given store, passing empty strings
 * when the store has no name or postal code.
 */
internal class StockLookup(
    private val repository: CollectionPointSearchRepository,
    private val stock: StoreStock,
    private val query: String
) {
    /**
     * A store missing its name or postal code is still queried rather than skipped, and the query
     * is passed as the sku.
     */
    suspend operator fun invoke() = repository.stockRepository
        .getStockForStore(
            stockLocation = stock.name ?: "",
            sku = query,
            postalCode = stock.address?.postalCode ?: "",
        )
}
