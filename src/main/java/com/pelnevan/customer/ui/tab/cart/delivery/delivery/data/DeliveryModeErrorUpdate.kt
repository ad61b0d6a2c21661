/*
 * State update built from a caught error: it sets deliveryModeState to the error's toErrorState()
 * result and copies every other field of the current state unchanged.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.delivery.data

import cartdelivery.CartDeliveryUiState
import uistate.toErrorState

internal class DeliveryModeErrorUpdate(
    private val error: Throwable,
    ) : suspend (CartDeliveryUiState) -> CartDeliveryUiState {
        override suspend fun invoke(current: CartDeliveryUiState): CartDeliveryUiState =
            current.copy(
                deliveryModeState = error.toErrorState(),
            )
    }
