/*
 * Forwards each Swogo bundle state emitted upstream into the product details view model's state as
 * the stored bundle state.
 */
package com.pelnevan.customer.ui.tab.products.pdp.data

import com.gartetra.swogo.SwogoUseCase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class SwogoResultCollector(private val viewModel: ProductDetailsViewModel) :
    FlowCollector<SwogoUseCase.BundleState> {

    override suspend fun emit(value: SwogoUseCase.BundleState) {

        viewModel.setSwogoResult(value)
    }

    private suspend fun ProductDetailsViewModel.setSwogoResult(bundleState: SwogoUseCase.BundleState) {
        // The latest emission wins, and earlier bundle states are not kept.
        _stateFlow.update {
            it.copy(swogoUIState = bundleState)
        }
    }
}
