/*
 * Puts the given order UiState into the state as is, replacing the previous order and keeping
 * product and data.
 */
package com.pelnevan.customer.ui.tab.products.swipetobuy.data

import com.gartetra.asw.consumer2.network.model.order.Order
import com.pelnevan.customer.common.domain.datatypes.UiState

class HandleOrderUpdate(
    private val uiState: UiState<Order>,
) : suspend (SwipeToBuyState) -> SwipeToBuyState {
    override suspend fun invoke(state: SwipeToBuyState): SwipeToBuyState {
        return state.copy(order = uiState)
    }
}
