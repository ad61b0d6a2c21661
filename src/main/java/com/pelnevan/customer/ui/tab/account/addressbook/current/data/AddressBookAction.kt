/*
 * Defines the four address book actions as a sealed hierarchy; only DeleteAddress carries data,
 * the Address to remove.
 */
package com.pelnevan.customer.ui.tab.account.addressbook.current.data

import com.gartetra.asw.consumer2.network.model.address.Address

sealed class AddressBookAction {
    object Refresh: AddressBookAction()
    object AddAddress: AddressBookAction()
    data class DeleteAddress(val address: Address): AddressBookAction()
    object CloseBook: AddressBookAction()
}
