/*
 * Reducer that replaces the state's data with a fresh Loading value and keeps every other field;
 * it is emitted before the order load starts.
 */
package com.pelnevan.customer.ui.order.confirmation.data

import orderconfirmation.OrderConfirmationState
import uistate.Loading

internal class OrderConfirmationViewModelGetOrderData2Loading : suspend (OrderConfirmationState) -> OrderConfirmationState {
    override suspend fun invoke(state: OrderConfirmationState): OrderConfirmationState {
        return state.copy(
            data = Loading()
        )
    }
}
