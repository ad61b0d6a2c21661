package com.pelnevan.customer.ui.storeplus.loyalty.composable

import androidx.compose.runtime.MutableState
import barcode.BarcodeImage
import com.pelnevan.customer.common.utils.BarcodeUtils

/**
 * Barcode text and pixel size are fixed per instance; a different size needs a new loader.
 */
internal class StorePlusBarcodeLoader(
    val barcode: String,
    val width: Int,
    val height: Int,
    val bitmapState: MutableState<BarcodeImage?>
) {

    // Generates the barcode at the requested size and publishes it to the state.
    suspend fun load() {
        // Writing the state notifies its readers; any earlier image is replaced by the new one.
        bitmapState.value = BarcodeUtils.generateBarcode(barcode, width, height)
    }
}
