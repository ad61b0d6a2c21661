/*
 * Writes whether engraving is enabled into the product details state and leaves every other field
 * unchanged.
 */
package com.pelnevan.customer.ui.tab.products.pdp.data

import kotlinx.coroutines.flow.update

suspend fun ProductDetailsViewModel.updateEngravingEnabled(
    isEngravingEnabled: Boolean,
) {
    _stateFlow.update {
        it.copy(isEngravingEnabled = isEngravingEnabled)
    }
}
