/*
 * Turns each wishlist emission that carries data into the getDefaultSkuOrCode keys of its entries'
 * products, then hands that list to updateWishlistProductIds inside the view model's updateState.
 */
package com.pelnevan.customer.ui.tab.products.pdp.data

import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.entities.product.getDefaultSkuOrCode
import com.pelnevan.customer.common.entities.wishlist.WishlistResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Mirrors the products currently in the wishlist into the PDP state.
 * Emissions without wishlist data are ignored.
 */
internal class CollectWishlistCollector(
    private val viewModel: ProductDetailsViewModel,
) : FlowCollector<UiState<WishlistResult?>> {
    override suspend fun emit(value: UiState<WishlistResult?>) {
        val wishlistResult = value.dataValue() ?: return
        // Entries with no product are skipped, and a missing wishlist or entry list gives an empty
        // list, which clears the stored ids.
        val productIds: List<String> = wishlistResult.wishlist?.entries?.mapNotNull {
            it.product?.getDefaultSkuOrCode()
        }.orEmpty()

        viewModel.updateState { currentState ->
            updateWishlistProductIds(currentState, productIds)
        }
    }
}
