/*
 * Forwards each Swogo alternatives state emitted upstream into the product details view model's
 * state, replacing the stored alternatives state.
 */
package com.pelnevan.customer.ui.tab.products.pdp.data

import com.gartetra.swogo.SwogoUseCase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class SwogoAlternativesCollector(private val viewModel: ProductDetailsViewModel) :
    FlowCollector<SwogoUseCase.AlternativesState> {

    override suspend fun emit(value: SwogoUseCase.AlternativesState) {

        viewModel.setSwogoAlternatives(value)
    }

    private suspend fun ProductDetailsViewModel.setSwogoAlternatives(
        alternativesState: SwogoUseCase.AlternativesState,
    ) {
        // Only swogoAlternativesUIState changes here, because swogoUIState is written by a
        // separate collector.
        _stateFlow.update {
            it.copy(swogoAlternativesUIState = alternativesState)
        }
    }
}
