/*
 * Rebuilds the address list parts of the UI state from a given CartDeliveryData and forceRefresh
 * flag, using the view model's mapping helpers.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.delivery.data

import cartdelivery.CartDeliveryData
import cartdelivery.CartDeliveryUiState
import uistate.AddressSelected

internal class RefreshStateWithUserAction(
    private val initialState: CartDeliveryData,
    private val forceRefresh: Boolean,
    private val viewModel: CartDeliveryViewModel,
    ) : suspend (CartDeliveryUiState) -> CartDeliveryUiState {
        override suspend fun invoke(current: CartDeliveryUiState): CartDeliveryUiState {
            // Both fields take the same forceRefresh value, so the stored flag and the recomputed
            // cart state agree.
            val refreshedData = initialState.copy(
                forceRefresh = forceRefresh,
                cartState = viewModel.mapCartState(initialState.cart, forceRefresh),
            )
            // Delivery options are built from initialState's cart and addresses rather than
            // refreshedData; other fields keep their current values.
            return current.copy(
                addressListState = AddressSelected(refreshedData),
                cartDeliveryAddressListState = viewModel.buildDeliveryOptions(
                    cart = initialState.cart,
                    forceRefresh = forceRefresh,
                    addresses = initialState.deliveryOptions.addresses,
                    selectedAddress = initialState.deliveryOptions.selectedAddress,
                ),
            )
        }
    }
