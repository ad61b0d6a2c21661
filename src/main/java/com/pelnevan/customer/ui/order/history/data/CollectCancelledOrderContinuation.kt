/*
 * Suspend callable that just calls viewModel.collectCancelledOrder, exactly as
 * CancelledOrderCollector does.
 */
package com.pelnevan.customer.ui.order.history.data

internal class CollectCancelledOrderContinuation(
    private val viewModel: OrderHistoryViewModel,
) {
    suspend operator fun invoke() {
        viewModel.collectCancelledOrder()
    }
}
