/*
 * Copies each Taggstar state emitted upstream into the product details view model's state,
 * replacing the stored Taggstar state.
 */
package com.pelnevan.customer.ui.tab.products.pdp.data

import com.gartetra.taggstar.interactor.TaggstarInteractor
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class TaggstarStateCollector(
    private val viewModel: ProductDetailsViewModel,
) : FlowCollector<TaggstarInteractor.TaggstarUiState> {

    override suspend fun emit(value: TaggstarInteractor.TaggstarUiState) {
        viewModel.setTaggstarState(value)
    }

    private suspend fun ProductDetailsViewModel.setTaggstarState(
        taggstarUiState: TaggstarInteractor.TaggstarUiState
    ) {
        // Like the other collectors here, it writes a single field, so several collectors can
        // share the state flow without overwriting each other.
        _stateFlow.update {
            it.copy(
                taggstarState = taggstarUiState
            )
        }
    }
}
