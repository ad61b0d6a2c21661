/*
 * Stores each emitted Taggstar UI state in the view model's state as taggstarUiState. The latest
 * emission overwrites the previous one, and the copy call keeps the other fields.
 */
package com.pelnevan.customer.ui.tab.cart.cart.data

import com.gartetra.taggstar.interactor.TaggstarInteractor.TaggstarUiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class TaggstarStateCollector(private val viewModel: CartViewModel) : FlowCollector<TaggstarUiState> {
    override suspend fun emit(value: TaggstarUiState) = updateTaggstar(value)

    private suspend fun updateTaggstar(taggstarUiState: TaggstarUiState) {
        viewModel.mutableState.update { state -> state.copy(taggstarUiState = taggstarUiState) }
    }
}
