/*
 * Cancels the view model's current user refresh job when invoked; a null job is skipped.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.delivery.data

internal class CancelUserRefreshJob(
    private val viewModel: CartDeliveryViewModel,
    ) : suspend () -> Unit {
        override suspend fun invoke() {
            viewModel.userRefreshJob?.cancel()
        }
    }
