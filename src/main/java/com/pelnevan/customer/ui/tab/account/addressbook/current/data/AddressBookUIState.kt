/*
 * Holds the address book screen's state: the loaded book, the progress of a delete, and whether
 * edit mode is on.
 */
package com.pelnevan.customer.ui.tab.account.addressbook.current.data

import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.entities.address.AddressBook

data class AddressBookUIState(
    val addressBook: UiState<AddressBook> = UiState.Empty,
    val deleteAddress: UiState<*> = UiState.Empty,
    val isInEditMode: Boolean = false,
) {
    companion object
}
