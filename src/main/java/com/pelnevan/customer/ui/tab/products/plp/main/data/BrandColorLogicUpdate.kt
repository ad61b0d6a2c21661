/*
 * Returns a copy of the UI state with the brand inverted-colors flag set to the given value.
 */
package com.pelnevan.customer.ui.tab.products.plp.main.data

internal class BrandColorLogicUpdate(private val enabled: Boolean) {
    operator fun invoke(state: ProductListUIState): ProductListUIState {
        return state.copy(isBrandInvertedColorsLogicEnabled = enabled)
    }
}
