/*
 * Mirrors the sort options of each products response into state; a missing response passes null
 * sorts.
 */
package com.pelnevan.customer.ui.tab.products.plp.sort

import kotlinx.coroutines.flow.map

internal suspend fun SortViewModel.collectSorting() {
    repository.productsState
        .map { it?.response?.sorts }
        .collect { sorts ->
            emit { it.withSuggestions(sorts) }
        }
}
