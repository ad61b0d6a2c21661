/*
 * Clears the product and barcode-dialog flags in the view model's UI state, retrying a
 * compare-and-set until no concurrent update intervenes.
 */
package com.gartetra.storeplus.ui

import com.gartetra.storeplus.ui.uistate.UiState

internal class ClearUiFlagsAction constructor(private val viewModel: StorePlusViewModel) : () -> Unit {
    override fun invoke() {
        var expectedValue: UiState
        do {
            expectedValue = this.viewModel.uiState.value
        } while (!this.viewModel.uiState.compareAndSet(expectedValue, expectedValue.copy(showProduct = false, showBarcodeDialog = false)))
    }
}
