/*
 * Clears the scroll-reset flag in a copy of the UI state.
 */
package com.pelnevan.customer.ui.tab.products.plp.main.data

internal class ResetScrollPositionUpdate {
    operator fun invoke(state: ProductListUIState): ProductListUIState {
        return state.copy(shouldResetScrollPosition = false)
    }
}
