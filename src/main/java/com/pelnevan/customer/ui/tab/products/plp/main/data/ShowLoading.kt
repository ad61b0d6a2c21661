package com.pelnevan.customer.ui.tab.products.plp.main.data

import kotlinx.coroutines.flow.update

/**
 * Flags the UI state so that the product list scroll position gets reset.
 */
internal class ShowLoading(private val model: ProductsListViewModel) {
    operator fun invoke() {
        // update applies atomically, so concurrent changes to other state fields are kept.
        model.uiStateFlow.update { it.copy(shouldResetScrollPosition = true) }
    }
}
