/*
 * State update that replaces deliveryModeState with AddressSelected(Unit) and copies every other
 * field of the current state unchanged.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.delivery.data

import cartdelivery.CartDeliveryUiState
import uistate.AddressSelected

internal class DeliveryModeAddressSelectedUpdate : suspend (CartDeliveryUiState) -> CartDeliveryUiState {
    override suspend fun invoke(current: CartDeliveryUiState): CartDeliveryUiState =
        current.copy(
            deliveryModeState = AddressSelected(Unit),
        )
}
