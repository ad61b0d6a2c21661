/*
 * Builds a StoreRepository for Koin from two scope lookups; each get() infers its type from the
 * matching constructor parameter, so argument order follows the constructor.
 */
package com.pelnevan.customer.common.di

import com.pelnevan.customer.common.data.StoreRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ConfigNetworkRepositoryFactory {

    fun createConfigNetworkRepository(scope: Scope, @Suppress("UNUSED_PARAMETER") params: ParametersHolder): StoreRepository {
        return StoreRepository(
            scope.get(), // ConfigRepository
            scope.get(), // ApiManager
        )
    }
}
