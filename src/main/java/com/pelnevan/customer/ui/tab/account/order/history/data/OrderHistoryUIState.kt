/*
 * Holds one immutable screen snapshot. It keeps recommendations as a UiState, id lists for
 * wishlist membership and for pending cart or wishlist requests, and the status of one
 * asynchronous action.
 */
package com.pelnevan.customer.ui.tab.account.order.history.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.domain.datatypes.UiState

data class OrderHistoryUIState(
    val recommendedProducts: UiState<List<Product>> = UiState.Empty,
    val productIdsWishlist: List<String> = emptyList(),
    val addToCartIdsInProgress: List<String> = emptyList(),
    val addToWishlistIdsInProgress: List<String> = emptyList(),
    val asyncAction: UiState<*> = UiState.Empty,
) {
    /**
     * The empty companion lets extension functions be called on the type name.
     */
    companion object
}
