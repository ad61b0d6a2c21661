/*
 * Turns each emitted pair of engraving configuration and cart UI state into the screen's cart data
 * and writes it into the view model's state. A success state also starts follow-up work on the
 * cart, while any other state only updates the stored data.
 */
package com.pelnevan.customer.ui.tab.cart.cart.data

import com.gartetra.asw.consumer2.network.model.ConfigurationEngraving
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.ext.launchSafe
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class CartCollector(private val viewModel: CartViewModel) : FlowCollector<Pair<ConfigurationEngraving?, UiState<CartData>>> {
    override suspend fun emit(value: Pair<ConfigurationEngraving?, UiState<CartData>>) = updateCartState(value)

    private suspend fun updateCartState(pair: Pair<ConfigurationEngraving?, UiState<CartData>>) {
        val (configurationEngraving, uiState) = pair
        val cartState = viewModel.invokeBuildCartData(uiState, configurationEngraving)
        viewModel.mutableState.update { it.copy(data = cartState) }
        if (cartState is UiState.Success) {
            // Each call runs in its own coroutine in the view model scope, so emit returns without
            // waiting for them.
            viewModel.viewModelScope.launchSafe { viewModel.invokeSyncSwogoCart(cart = cartState.value.cart) }
            viewModel.viewModelScope.launchSafe { viewModel.invokeFetchCharityOptions(cart = cartState.value.cart) }
            viewModel.viewModelScope.launchSafe { viewModel.taggstarRepository.visitBasket(basket = cartState.value.cart) }
        }
    }
}
