/*
 * Passes each filtered products value to collectFiltered, skipping nulls.
 */
package com.pelnevan.customer.ui.tab.home.home.data

import kotlinx.coroutines.flow.filterNotNull

internal suspend fun HomeViewModel.collectFilteredProducts() {
    productManager.store.filteredProducts.filterNotNull().collect(collectFiltered)
}
