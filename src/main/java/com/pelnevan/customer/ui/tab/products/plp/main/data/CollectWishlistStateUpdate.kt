/*
 * Replaces the UI state's wishlisted product ids with the given list and returns the new state
 * copy.
 */
package com.pelnevan.customer.ui.tab.products.plp.main.data

internal class CollectWishlistStateUpdate(private val productIds: List<String>) {
    operator fun invoke(state: ProductListUIState): ProductListUIState {
        return state.copy(productIdsWishlist = productIds)
    }
}
