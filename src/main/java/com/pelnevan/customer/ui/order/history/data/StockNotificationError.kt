/*
 * Failure handler for stock-notification requests that stores the Throwable's toComposable form in
 * the state's error field and changes nothing else.
 */
package com.pelnevan.customer.ui.order.history.data

import kotlinx.coroutines.flow.update
import uistate.toComposable

internal class StockNotificationError(
    private val viewModel: OrderHistoryViewModel,
) {
    suspend operator fun invoke(error: Throwable) {
        viewModel.state.update { it.copy(error = error.toComposable()) }
    }
}
