/*
 * Models the two address-selection actions: choosing a given Address or clearing the current
 * choice.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.address.data

import com.gartetra.asw.consumer2.network.model.address.Address

sealed class AddressSelectionAction {
    data class SelectAddress(val address: Address) : AddressSelectionAction()
    object ClearSelection : AddressSelectionAction()
}
