/*
 * Error callback that passes any Throwable to the view model as a DeliveryModeErrorUpdate state
 * change.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.delivery.data

internal class DeliveryModeErrorHandler(
    private val viewModel: CartDeliveryViewModel,
    ) : suspend (Throwable) -> Unit {
        override suspend fun invoke(error: Throwable) {
            viewModel.updateState(DeliveryModeErrorUpdate(error))
        }
    }
