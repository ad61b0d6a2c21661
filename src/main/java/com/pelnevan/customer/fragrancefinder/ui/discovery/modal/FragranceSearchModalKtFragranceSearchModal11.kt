/*
 * A suspending reset that first cancels any running job on the view model. It then atomically
 * swaps the UI state for a copy that keeps only the second field. The first field becomes false,
 * the third null, the selected list empty and the fifth true.
 */
package com.pelnevan.customer.fragrancefinder.ui.discovery.modal

import com.pelnevan.customer.fragrancefinder.module.FragranceSearchViewModel
import state.FragranceSearchUiState

// Class: FragranceSearchModalKtFragranceSearchModal11
suspend fun FragranceSearchModalKtFragranceSearchModal11(viewModel: FragranceSearchViewModel) {
    viewModel.job?.cancel()
    val uiState = viewModel.uiState
    // compareAndSet fails if another writer replaced the state after it was read, so the loop
    // rereads and retries.
    do {
        val existing: FragranceSearchUiState = uiState.value
    } while (!uiState.compareAndSet(existing, existing.copy(false, existing.component2(), null, emptyList(), true)))
}
