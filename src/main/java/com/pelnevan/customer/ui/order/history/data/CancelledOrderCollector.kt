/*
 * Suspend callable that only delegates to the view model's collectCancelledOrder.
 */
package com.pelnevan.customer.ui.order.history.data

internal class CancelledOrderCollector(
    private val viewModel: OrderHistoryViewModel,
) {
    suspend operator fun invoke() {
            viewModel.collectCancelledOrder()
        }
}
