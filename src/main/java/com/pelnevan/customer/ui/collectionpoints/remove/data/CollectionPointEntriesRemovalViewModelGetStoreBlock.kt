/*
 * Shows a loading state, fetches the chosen collection point's stock together with the cart
 * entries, and publishes them as an Available StoreAndEntries state. The keep and remove blocks
 * later read that state.
 */
package com.pelnevan.customer.ui.collectionpoints.remove.data

import com.pelnevan.customer.common.entities.error.orThrow
import entriesremoval.StoreAndEntries
import keys.StoreStockKey
import productutils.isInStock
import shared.toStableList
import uistate.Available
import uistate.ConsentsLoadingState

internal suspend fun CollectionPointEntriesRemovalViewModel.getStoreBlock() {
    state.emit(state.value.copy(collectionPointEntriesRemovalState = ConsentsLoadingState()))
    val result = collectionPointSearchRepository.getStoreStock(
        storeId,
        postcode,
        null,
        StoreStockKey
    ).orThrow()
    // Stock and entries each pass through orThrow, so an absent value ends the block before
    // Available is emitted.
    val storeStock = result.storeStock.orThrow()
    val entries = result.cartEntries.orThrow()
    // Only products of entries that are in stock at the collection point
    val collectionPointSuggestedProducts = entries.entriesWithStock
        ?.mapNotNull { (entry, stock) ->
            entry?.product?.takeIf { stock.isInStock() }
        }
        .orEmpty()
        .toStableList()
    state.emit(
        state.value.copy(
            collectionPointEntriesRemovalState = Available(
                StoreAndEntries(storeStock, collectionPointSuggestedProducts)
            )
        )
    )
}
