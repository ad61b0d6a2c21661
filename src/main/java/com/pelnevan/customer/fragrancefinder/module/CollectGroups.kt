/*
 * Loads fragrance groups into the wheel state as scent-to-group pairs, setting isLoading around
 * the fetch.
 */
package com.pelnevan.customer.fragrancefinder.module

import kotlinx.coroutines.flow.update

private suspend fun FragranceFinderWheelViewModel.collectGroups()  {
    _wheelState.update {
        it.copy(
            isLoading = true
        )
    }
    val response = repository.getGroups()
    // Unlike families, null data is stored as null here rather than as an empty collection.
    _wheelState.update {
        it.copy(
            isLoading = false,
            fragranceGroups = response.data?.map { toScent(it.name) to it }
        )
    }
}
