/*
 * Mirrors the wishlist flow into the view model's state as a list of product ids, with one id per
 * usable entry.
 */
package com.pelnevan.customer.ui.tab.cart.cart.data

import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.entities.product.getDefaultSkuOrCode
import com.pelnevan.customer.common.entities.wishlist.WishlistResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class WishlistCollector(private val viewModel: CartViewModel) : FlowCollector<UiState<WishlistResult>> {
    override suspend fun emit(value: UiState<WishlistResult>) = updateWishlist(value)

    private suspend fun updateWishlist(uiState: UiState<WishlistResult>) {
        // When dataValue is null, the stored ids stay as they were. A missing wishlist or entries
        // list stores an empty list, and entries without a product or id are skipped.
        uiState.dataValue()?.let { wishlistResult ->
            val wishlistIds = wishlistResult.wishlist?.entries?.mapNotNull {
                it.product?.getDefaultSkuOrCode()
            } ?: emptyList()
            viewModel.mutableState.update { state -> state.copy(wishlistIds = wishlistIds) }
        }
    }
}
