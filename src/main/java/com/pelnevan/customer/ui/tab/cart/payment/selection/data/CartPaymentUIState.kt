/*
 * Screen state for payment selection, with each concern (screen data, placed order, chosen payment
 * mode, address selection, cart reset) tracked as its own UiState, so each can change
 * independently.
 */
package com.pelnevan.customer.ui.tab.cart.payment.selection.data

import com.gartetra.asw.consumer2.network.model.order.Order
import com.gartetra.asw.consumer2.network.model.order.payment.PaymentMode
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.entities.address.AddressBook

data class CartPaymentUIState(
    val data: UiState<CartPaymentData> = UiState.Empty,
    val order: UiState<Order> = UiState.Empty,
    val paymentModeSelection: UiState<PaymentMode> = UiState.Empty,
    val addressSelection: UiState<AddressBook> = UiState.Empty,
    val cartReset: UiState<Unit> = UiState.Empty
) {
    companion object {
        /**
         * Starts with data already set to success from the mock sample, while every other slot
         * stays Empty.
         */
        fun initial() =
            CartPaymentUIState(
                data = success(CartPaymentData.create())
            )
    }
}
