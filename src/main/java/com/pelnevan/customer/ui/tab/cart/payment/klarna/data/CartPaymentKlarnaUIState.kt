package com.pelnevan.customer.ui.tab.cart.payment.klarna.data

import com.pelnevan.customer.common.domain.datatypes.UiState

/**
 * Both fields start as UiState.Empty.EMPTY and change only through copies.
 */
data class CartPaymentKlarnaUIState(
    val data: UiState<CartPaymentKlarnaData> = UiState.Empty.EMPTY,
    val order: UiState<Any> = UiState.Empty.EMPTY,
) {
    companion object {

    }
}
