/*
 * Fetches example fragrances for a description and empties the previous list while the request is
 * loading.
 */
package com.pelnevan.customer.fragrancefinder.module

import kotlinx.coroutines.flow.update

private suspend fun FragranceFinderWheelViewModel.getExampleFragrances(description: String){
    _exampleFragranceState.update {
        it.copy(isLoading = true, fragrances = emptyList())
    }
    val response = repository.getExampleFragrances(description)
    _exampleFragranceState.update {
        // A null response body becomes an empty list.
        it.copy(isLoading = false, fragrances = response.data.orEmpty())
    }
}
