/*
 * Selects a delivery mode by showing loading, sending the mode code to the cart update repository,
 * marking the mode selected, then clearing the cart.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.delivery.data

import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryMode
import com.pelnevan.customer.common.ext.withErrorHandling

internal class SelectDeliveryModeAction(
    private val viewModel: CartDeliveryViewModel,
    private val mode: DeliveryMode,
    ) : suspend () -> Unit {
        override suspend fun invoke() {
            viewModel.updateState(DeliveryModeLoadingUpdate())
            // If this call throws, the selected update and the cart clearing below are skipped.
            viewModel.cartUpdateRepository.setDeliveryMode(mode.code, null)
            viewModel.updateState(DeliveryModeAddressSelectedUpdate())
            withErrorHandling(ClearCartCall(viewModel))
        }
    }
