/*
 * Creates an AddressBookViewModel for Koin from the scope's AddressBookRepository. The parameters
 * holder is ignored, so any parameters the caller passes have no effect.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.address.AddressBookRepository
import com.pelnevan.customer.ui.tab.account.addressbook.current.data.AddressBookViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AddressBookViewModelFactory {
    /**
     * scope.get throws if the scope has no AddressBookRepository definition.
     */
    fun createAddressBookViewModel(scope: Scope, params: ParametersHolder): AddressBookViewModel =
        AddressBookViewModel(
            addressBookRepository = scope.get(AddressBookRepository::class, null, null)
        )
}
