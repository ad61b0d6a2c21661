/*
 * Streams the view model's paged products into a WishlistCollector, suspending the caller while it
 * collects.
 */
package com.gartetra.storeplus.ui.screen.newproducts

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun collectNewProducts(viewModel: StorePlusNewProductsViewModel) {
    // Consecutive identical emissions are dropped before the pages are cached in viewModelScope.
    viewModel.products
        .distinctUntilChanged()
        .cachedIn(viewModel.viewModelScope)
        .collect(WishlistCollector(2, viewModel))
}
