package com.pelnevan.customer.ui.tab.cart.payment.web.data

import com.pelnevan.customer.common.domain.datatypes.UiState

/**
 * Every field defaults to UiState.Empty.EMPTY, so a new state holds no loaded data.
 */
data class CartPaymentWebViewViewUIState(
    val data: UiState<*> = UiState.Empty.EMPTY,
    val order: UiState<*> = UiState.Empty.EMPTY,
    val payment: UiState<*> = UiState.Empty.EMPTY,
)
