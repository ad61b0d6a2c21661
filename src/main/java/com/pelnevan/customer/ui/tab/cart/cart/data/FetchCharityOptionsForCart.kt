/*
 * Builds the charity options as pairs of a charity product and the cart entry holding it, if any.
 * Products are fetched only while the options are loading; otherwise the products already in state
 * are reused and matched against this cart's entries.
 */
package com.pelnevan.customer.ui.tab.cart.cart.data

import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import kotlinx.coroutines.flow.update

internal suspend fun fetchCharityOptionsForCart(
    cart: Cart,
    viewModel: CartViewModel,
) {
    with(viewModel) {
    val entries = cart.entries.requireNonNullOrThrow()
    // The loading state is set before the fetch, and the result is stored in one final update.
    val baseProducts = if (uiState.value.charityOptions.isLoading()) {
        // If it's loading, we fetch the products now
        mutableState.update { it.copy(charityOptions = it.charityOptions.toLoading()) }
        cartRepository.fetchCharityProducts()
    } else {
        // Keeps only the product from each cached pair, so stale entries are replaced by this
        // cart's.
        uiState.value.charityOptions.getData()?.map { it.first }
    }
    // For example, products A and B with only B in the cart give [(A, null), (B, entry for B)].
    val options = baseProducts?.map { product ->
        product to entries.firstOrNull { it.product?.code == product.code }
    }
    mutableState.update { it.copy(charityOptions = success(options ?: emptyList())) }
    }
}
