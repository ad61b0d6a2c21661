/*
 * Error callback for the order load: emits a reducer that turns the thrown error into an error
 * state with retry.
 */
package com.pelnevan.customer.ui.order.confirmation.data

internal class OrderConfirmationViewModelGetOrderData3(
    private val viewModel: OrderConfirmationViewModel
) : suspend (Throwable) -> Unit {
    override suspend fun invoke(error: Throwable) {
        viewModel.emit(
            OrderConfirmationViewModelSetDataError2(error, viewModel)
        )
    }
}
