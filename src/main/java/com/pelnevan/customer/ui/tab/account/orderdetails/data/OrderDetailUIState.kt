/*
 * Combines order data, an optional e-gift card sheet entry and async action status.
 */
package com.pelnevan.customer.ui.tab.account.orderdetails.data

import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.pelnevan.customer.common.domain.datatypes.UiState

/**
 * Defaults make the no-argument constructor the initial state.
 */
internal data class OrderDetailUIState(
    val data: UiState<OrderDetailData> = UiState.Empty,
    val eGiftCardUpdateSheet: OrderEntry? = null,
    val asyncAction: UiState<*> = UiState.Empty,
) {
    companion object
}
