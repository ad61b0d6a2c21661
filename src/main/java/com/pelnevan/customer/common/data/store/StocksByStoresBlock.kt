package com.pelnevan.customer.common.data.store

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import stock.StocksResponse

/**
 * Looks up the stock of every store in the response in parallel coroutines
 * and collects the results into a single list.
 * Returns an empty list when there is no response or no stores.
 */
internal class StocksByStoresBlock(
    private val response: StocksResponse?,
    private val repository: CollectionPointSearchRepository,
    private val query: String
) {
    /**
     * The async lookups run in the caller's scope, and awaitAll throws as soon as any lookup
     * fails. Results keep the order of the stocks.
     */
    suspend operator fun CoroutineScope.invoke() = response
        ?.stocks
        ?.map { stock ->
            async {
                StockLookupBlock(repository, stock, query)()
            }
        }?.awaitAll()
        ?.flatten()
        ?: emptyList()
}
