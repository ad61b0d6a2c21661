/*
 * Records an add-to-cart failure in state, keyed by the product code so the matching loading entry
 * is cleared.
 */
package com.pelnevan.customer.ui.tab.home.home.data

import com.gartetra.asw.consumer2.network.model.product.Product
import productext.productCode

internal suspend fun HomeViewModel.handleAddToCartError(product: Product, error: Throwable) {
    val message = product.productCode() ?: ""
    updateAddToCartState(message, error)
}
