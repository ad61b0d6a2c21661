package com.pelnevan.customer.ui.tab.cart.cart.data

/**
 * Only recommendedProducts changes; every other field is copied unchanged.
 */
internal fun withRecommendedProductsLoading(state: CartUiState): CartUiState =
    state.copy(recommendedProducts = state.recommendedProducts.toLoading())
