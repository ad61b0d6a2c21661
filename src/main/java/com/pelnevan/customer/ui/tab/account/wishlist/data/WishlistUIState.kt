/*
 * Wishlist screen state: the product list, in-progress cart adds as strings, and a separate async
 * status, all starting empty.
 */
package com.pelnevan.customer.ui.tab.account.wishlist.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.domain.datatypes.UiState

data class WishlistUIState(
    val products: UiState<List<Product>> = UiState.Empty,
    val addToCartInProgress: List<String> = emptyList<String>(),
    val asyncAction: UiState<Any?> = UiState.Empty
) {
    /**
     * An empty companion lets extensions be declared on the type itself.
     */
    companion object
}
