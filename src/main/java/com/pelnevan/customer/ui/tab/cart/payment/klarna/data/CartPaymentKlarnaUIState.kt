package com.pelnevan.customer.ui.tab.cart.payment.klarna.data

import com.pelnevan.customer.common.domain.datatypes.UiState

/**
 * Both fields start as UiState.Empty and change only through copies.
 */
data class CartPaymentKlarnaUIState(
    val data: UiState<CartPaymentKlarnaData> = UiState.Empty,
    val order: UiState<Any> = UiState.Empty,
) {
    companion object {

    }
}
