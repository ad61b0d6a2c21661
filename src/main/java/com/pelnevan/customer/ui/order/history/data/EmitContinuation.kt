/*
 * Holds the view model and forwards each emitted value to viewModel.emit unchanged.
 */
package com.pelnevan.customer.ui.order.history.data

internal class EmitContinuation(
    private val viewModel: OrderHistoryViewModel,
) {
    suspend fun emit(value: Any?) {
        viewModel.emit(value)
    }
}
