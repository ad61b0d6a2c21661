/*
 * Pairs a form's UI state with its product; EGiftCardCartUpdateState holds it inside UiState.
 */
package com.pelnevan.customer.common.ui.composables.egiftcard.update.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.ui.forms.model.FormUIState

data class EGiftCardCartUpdateData(
    val formUIState: FormUIState,
    val product: Product,
) {
    /**
     * An empty companion lets extension functions be called on the type name itself.
     */
    companion object
}
