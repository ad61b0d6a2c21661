/*
 * Requests a stock notification for one stock id and uses the state's error field to show
 * progress. It sets Loading before the repository call and Success(Unit) after it, then emits
 * StockNotificationRequested.
 */
package com.pelnevan.customer.ui.order.history.data

import kotlinx.coroutines.flow.update
import orderhistory.StockNotificationRequested
import uistate.Event
import uistate.Loading
import uistate.Success

internal class StockNotificationRequest(
    private val viewModel: OrderHistoryViewModel,
    private val stockId: String,
) {
    suspend operator fun invoke() {
        viewModel.state.update { it.copy(error = Loading()) }

        viewModel.stockRepository.request(stockId)
            viewModel.state.update { it.copy(error = Success(Unit)) }
            viewModel.events.emit(Event(StockNotificationRequested))
        }
}
