/*
 * Returns a copy of the state whose recommended products are switched by toLoading.
 */
package com.pelnevan.customer.ui.tab.cart.cart.data

internal fun withRecommendedProductsLoading(state: CartUIState): CartUIState =
    state.copy(recommendedProducts = state.recommendedProducts.toLoading())
