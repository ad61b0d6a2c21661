/*
 * Stores each bundle state emitted by the Swogo use case in the view model's state as
 * swogoUiState. The copy call leaves all other state fields unchanged.
 */
package com.pelnevan.customer.ui.tab.cart.cart.data

import com.gartetra.swogo.SwogoUseCase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class SwogoStateCollector(private val viewModel: CartViewModel) : FlowCollector<SwogoUseCase.BundleState> {
    override suspend fun emit(value: SwogoUseCase.BundleState) = updateSwogo(value)

    private suspend fun updateSwogo(swogoUiState: SwogoUseCase.BundleState) {
        viewModel.mutableState.update { state -> state.copy(swogoUiState = swogoUiState) }
    }
}
