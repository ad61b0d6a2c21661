/*
 * Has the same shape as EGiftCardCartUpdateData: a FormUIState paired with its Product, plus an
 * empty companion for extensions.
 */
package com.pelnevan.customer.common.ui.composables.egiftcard.update.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.ui.forms.model.FormUIState

data class EGiftCardUpdateData(
    val formUIState: FormUIState,
    val product: Product
) {
    companion object
}
