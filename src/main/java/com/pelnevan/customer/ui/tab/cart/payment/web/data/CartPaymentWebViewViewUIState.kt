package com.pelnevan.customer.ui.tab.cart.payment.web.data

import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.entities.purchase.order.OrderOutcome

/**
 * Every field defaults to UiState.Empty, so a new state holds no loaded data.
 */
data class CartPaymentWebViewViewUIState(
    val data: UiState<PaymentWebViewData> = UiState.Empty,
    val order: UiState<OrderOutcome> = UiState.Empty,
    val payment: UiState<Unit> = UiState.Empty,
)
