/*
 * State update that sets deliveryModeState to a new ConsentsLoadingState and leaves every other
 * field of the current state as it was.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.delivery.data

import cartdelivery.CartDeliveryUiState
import uistate.ConsentsLoadingState

internal class DeliveryModeLoadingUpdate : suspend (CartDeliveryUiState) -> CartDeliveryUiState {
    override suspend fun invoke(current: CartDeliveryUiState): CartDeliveryUiState =
        current.copy(
            deliveryModeState = ConsentsLoadingState(),
        )
}
