/*
 * Routes a single cart-delivery event to its matching callback, so callers supply behaviour for
 * each event kind without branching themselves.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.delivery.ui

import deliveryevents.AddressIdSelected
import deliveryevents.AddressTypeSelected
import deliveryevents.CartDeliveryEvent
import deliveryevents.Completed
import deliveryevents.Dismissed
import deliveryevents.FormRequested
import deliveryevents.Idle
import deliveryevents.LoggedInAddressSelected

import com.pelnevan.customer.common.entities.address.AddressType
import com.pelnevan.customer.ui.tab.cart.form.CheckoutFormUseCase

/**
 * Each call runs exactly one callback. FormRequested, AddressTypeSelected and AddressIdSelected
 * pass on the value carried by the event.
 */
internal fun handleCartDeliveryEvent(
  event: CartDeliveryEvent,
  onIdle: () -> Unit,
  onFormRequested: (CheckoutFormUseCase.Form) -> Unit,
  onLoggedInAddressSelected: (CheckoutFormUseCase.Form) -> Unit,
  onAddressTypeSelected: (AddressType) -> Unit,
  onAddressIdSelected: (addressId: String) -> Unit,
  onDismissed: () -> Unit,
  onCompleted: () -> Unit
) {
  // LoggedInAddressSelected ignores any payload and always passes the fixed
  // LoggedInDeliveryAddress form. Idle, Dismissed and Completed are matched by equality, not by
  // type.
  when (event) {
    Idle -> onIdle()
    is FormRequested -> onFormRequested(event.form)
    is LoggedInAddressSelected -> onLoggedInAddressSelected(CheckoutFormUseCase.Form.LoggedInDeliveryAddress)
    is AddressTypeSelected -> onAddressTypeSelected(event.addressType)
    is AddressIdSelected -> onAddressIdSelected(event.addressId)
    Dismissed -> onDismissed()
    Completed -> onCompleted()
  }
}
