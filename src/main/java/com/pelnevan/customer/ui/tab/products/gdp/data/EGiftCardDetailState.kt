/*
 * Detail screen state built from a product code and name; the form data and add-to-cart status
 * start as UiState.Empty, and preview starts false.
 */
package com.pelnevan.customer.ui.tab.products.gdp.data

import com.pelnevan.customer.common.domain.datatypes.UiState

data class EGiftCardDetailState(
    val productCode: String,
    val productName: String,
    val data: UiState<EGiftCardDetailData> = UiState.Empty,
    val preview: Boolean = false,
    val addToCart: UiState<*> = UiState.Empty
) {
    companion object
}
