/*
 * Builds an AddressSelectionViewModel for Koin. invoke takes the AddressType the caller passed in
 * the parameters, then resolves CartRepository and AddressBookRepository from the scope. The
 * object has Koin's definition signature, so it can stand in for a definition lambda.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.address.AddressBookRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.entities.address.AddressType
import com.pelnevan.customer.ui.tab.cart.delivery.address.data.AddressSelectionViewModel
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

internal object AddressSelectionViewModelDefinition : (Scope, ParametersHolder) -> AddressSelectionViewModel {
  override fun invoke(scope: Scope, parameters: ParametersHolder): AddressSelectionViewModel {
    // The address type is found by its class, not by index. If none was supplied, creation stops
    // with a DefinitionParameterException naming the type.
    val addressType = parameters.getOrNull<AddressType>(AddressType::class)
        ?: throw DefinitionParameterException("No value found for type '${AddressType::class.getFullName()}'")
    return AddressSelectionViewModel(
        addressType = addressType,
        cartRepository = scope.get(CartRepository::class, null, null),
        addressBookRepository = scope.get(AddressBookRepository::class, null, null)
    )
  }
}
