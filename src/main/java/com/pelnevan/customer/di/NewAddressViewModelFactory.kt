/*
 * Builds the new-address view model for Koin. It reads caller-supplied injection parameters by
 * type, not by position: an Int for the address type and an optional String for the address id. It
 * then resolves the form and address-book repositories from the scope.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.address.AddressBookRepository
import com.pelnevan.customer.common.data.form.FormRepository
import com.pelnevan.customer.ui.tab.account.addressbook.create.data.NewAddressViewModel
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

internal object NewAddressViewModelFactory {
    /**
     * For example, with parametersOf(2, "a1") the view model gets type 2 and id "a1". With
     * parametersOf(2), the id is null. With no Int present, a DefinitionParameterException is
     * thrown naming the full Int class name.
     */
    fun createNewAddressViewModel(scope: Scope, params: ParametersHolder): NewAddressViewModel =
        NewAddressViewModel(
            // The address type is required; the address id may be absent
            addressType = params.getOrNull(Int::class)
                ?: throw DefinitionParameterException("No value found for type '" + Int::class.getFullName() + "'"),
            addressId = params.getOrNull(String::class),
            formRepository = scope.get(FormRepository::class, null, null),
            addressBookRepository = scope.get(AddressBookRepository::class, null, null)
        )
}
