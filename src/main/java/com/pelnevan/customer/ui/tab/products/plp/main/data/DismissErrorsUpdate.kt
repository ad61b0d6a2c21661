package com.pelnevan.customer.ui.tab.products.plp.main.data

import com.pelnevan.customer.common.domain.datatypes.UiState

/**
 * Clears the async action state when the errors are dismissed.
 */
internal class DismissErrorsUpdate {
    operator fun invoke(state: ProductListUIState): ProductListUIState {
        // Only asyncAction is reset; every other UI state field carries over unchanged.
        return state.copy(asyncAction = UiState.Empty)
    }
}
