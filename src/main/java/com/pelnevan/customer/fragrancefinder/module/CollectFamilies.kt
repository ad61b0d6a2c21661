/*
 * Loads fragrance families into the wheel state, setting isLoading around the repository call and
 * storing the families grouped by the scent of each item's group.
 */
package com.pelnevan.customer.fragrancefinder.module

import kotlinx.coroutines.flow.update

private suspend fun FragranceFinderWheelViewModel.collectFamilies() {
    _wheelState.update {
        it.copy(
            isLoading = true
        )
    }
    val response = repository.getFamilies()
    _wheelState.update {
        // Null data becomes an empty map, so this step never stores null families.
        it.copy(
            isLoading = false,
            fragranceFamilies = response.data?.groupBy { toScent(it.group) } ?: mapOf()
        )
    }
}
