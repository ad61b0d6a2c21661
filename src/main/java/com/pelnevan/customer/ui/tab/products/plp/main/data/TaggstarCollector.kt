/*
 * Copies each emitted Taggstar UI state into the view model's state through updateState, replacing
 * the previous taggstarUiState.
 */
package com.pelnevan.customer.ui.tab.products.plp.main.data

import com.gartetra.taggstar.interactor.TaggstarInteractor

import kotlinx.coroutines.flow.FlowCollector

class TaggstarCollector(
    private val model: ProductsListViewModel
) : FlowCollector<TaggstarInteractor.TaggstarUiState> {
    override suspend fun emit(value: TaggstarInteractor.TaggstarUiState) {
        model.updateState {
            copy(taggstarUiState = value)
        }
    }
}
