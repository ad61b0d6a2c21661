/*
 * Cancels the view model's current state refresh job when invoked; a null job is skipped.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.delivery.data

internal class CancelStateRefreshJob(
    private val viewModel: CartDeliveryViewModel,
    ) : suspend () -> Unit {
        override suspend fun invoke() {
            viewModel.stateRefreshJob?.cancel()
        }
    }
