/*
 * Reducer that moves the current recommended value to its toLoading form and leaves every other
 * state field unchanged.
 */
package com.pelnevan.customer.ui.order.history.data

import orderhistory.OrderHistoryState

internal class RecommendedProductsUpdate {
    fun update(state: OrderHistoryState): OrderHistoryState =
        state.copy(recommended = state.recommended.toLoading())
}
