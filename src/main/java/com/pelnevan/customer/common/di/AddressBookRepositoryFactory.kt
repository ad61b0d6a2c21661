/*
 * Builds an AddressBookRepository for Koin, resolving its one constructor argument from the given
 * scope by that parameter's type and ignoring the parameters holder.
 */
package com.pelnevan.customer.common.di

import com.pelnevan.customer.common.data.address.AddressBookRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AddressBookRepositoryFactory {

    fun createAddressBookRepository(scope: Scope, @Suppress("UNUSED_PARAMETER") params: ParametersHolder): AddressBookRepository {
        return AddressBookRepository(
            scope.get(), // ApiManager
        )
    }
}
