package com.gartetra.storeplus.ui.uistate

/**
 * Store+ screen flags: showProduct is set when a scanned barcode found its product, and
 * showBarcodeDialog while the barcode dialog is up. ClearUiFlagsAction clears both.
 */
data class UiState(
    val showProduct: Boolean = false,
    val showBarcodeDialog: Boolean = false,
)
