/*
 * Pairs a form's UI state with the Product it describes; the empty companion object lets extension
 * members be attached to the type name.
 */
package com.pelnevan.customer.ui.tab.products.gdp.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.ui.forms.model.FormUIState

data class EGiftCardDetailData(
    val formUIState: FormUIState,
    val product: Product
) {
    companion object
}
