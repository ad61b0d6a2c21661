/*
 * Feeds each fragrance finder state emitted upstream into the product details view model's state,
 * replacing the stored fragrance finder state.
 */
package com.pelnevan.customer.ui.tab.products.pdp.data

import com.pelnevan.customer.ui.tab.products.fragrancefinder.FragranceFinderUIState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class FragranceFinderCollector(private val viewModel: ProductDetailsViewModel) :
    FlowCollector<FragranceFinderUIState> {

    override suspend fun emit(value: FragranceFinderUIState) {

        viewModel.setFragranceFinder(value)
    }

    private suspend fun ProductDetailsViewModel.setFragranceFinder(
        fragranceFinder: FragranceFinderUIState,
    ) {
        // update reapplies the copy if the state changes concurrently, which keeps fields set by
        // other writers.
        _stateFlow.update {
            it.copy(fragranceFinderState = fragranceFinder)
        }
    }
}
