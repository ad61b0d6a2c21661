/*
 * Loads the address book through the view model's repository, asking for it with DataSource.Idle.
 */
package com.pelnevan.customer.ui.tab.cart.payment.selection.data

import com.pelnevan.customer.common.entities.address.AddressBook
import com.pelnevan.customer.common.entities.sorce.DataSource

internal suspend fun CartPaymentViewModel.fetchAddressBook(shouldFetch: Boolean): AddressBook? {
    // A false flag skips the repository call entirely and yields null instead.
    if (!shouldFetch) return null
    return addressBookRepository.getAddressBook(DataSource.Idle)
}
