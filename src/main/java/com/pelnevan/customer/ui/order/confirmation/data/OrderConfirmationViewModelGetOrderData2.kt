/*
 * Runs the order load inside coroutineScope, so its async jobs share one child scope and this
 * returns only after all finish.
 */
package com.pelnevan.customer.ui.order.confirmation.data

import kotlinx.coroutines.coroutineScope

internal class OrderConfirmationViewModelGetOrderData2(
    private val viewModel: OrderConfirmationViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        coroutineScope(
            OrderConfirmationViewModelGetOrderData1(
                viewModel = viewModel
            )
        )
    }
}
