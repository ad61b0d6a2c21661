/*
 * Runs one store's stock lookup through runSuspend; StocksByStoresBlock creates one instance per
 * store inside parallel async coroutines.
 */
package com.pelnevan.customer.common.data.store

import com.gartetra.asw.consumer2.network.model.store.StoreStock
import com.pelnevan.customer.common.ext.runSuspend

internal class StockLookupBlock(
    private val repository: CollectionPointSearchRepository,
    private val stock: StoreStock,
    private val query: String
) {
    suspend operator fun invoke() = runSuspend {
        // A new StockLookup is built on each call, so calls share no state.
        StockLookup(repository, stock, query)()
    }
}
