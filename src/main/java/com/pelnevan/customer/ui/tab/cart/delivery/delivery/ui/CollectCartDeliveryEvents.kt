/*
 * Collects the view model's events through ScreenEvents under the "cart-delivery" tag and hands
 * each one to handleCartDeliveryEvent, which chooses the callback.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.delivery.ui

import com.pelnevan.customer.ui.tab.cart.delivery.delivery.data.CartDeliveryViewModel
import com.pelnevan.customer.common.entities.address.AddressType
import com.pelnevan.customer.ui.tab.cart.form.CheckoutFormUseCase

import deliveryevents.CartDeliveryEvent

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

import screenevents.ScreenEvents

/**
 * Suspends for as long as the event flow keeps emitting, and returns only when the flow completes
 * or the calling coroutine is cancelled.
 */
private suspend fun collectCartDeliveryEvents(
  viewModel: CartDeliveryViewModel,
  onIdle: () -> Unit,
  onFormRequested: (CheckoutFormUseCase.Form) -> Unit,
  onLoggedInAddressSelected: (CheckoutFormUseCase.Form) -> Unit,
  onAddressTypeSelected: (AddressType) -> Unit,
  onAddressIdSelected: (String) -> Unit,
  onDismissed: () -> Unit,
  onCompleted: () -> Unit
) {
  // Events are handled one at a time in arrival order, because onEach finishes each callback
  // before the next event is collected.
  ScreenEvents<CartDeliveryEvent>(viewModel.events, "cart-delivery")
    .onEach { event ->
      handleCartDeliveryEvent(
        event = event,
        onIdle = onIdle,
        onFormRequested = onFormRequested,
        onLoggedInAddressSelected = onLoggedInAddressSelected,
        onAddressTypeSelected = onAddressTypeSelected,
        onAddressIdSelected = onAddressIdSelected,
        onDismissed = onDismissed,
        onCompleted = onCompleted
      )
    }
    .collect()
}
