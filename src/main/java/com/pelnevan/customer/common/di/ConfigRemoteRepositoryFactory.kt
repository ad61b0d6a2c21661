package com.pelnevan.customer.common.di

import com.pelnevan.customer.common.data.CartRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ConfigRemoteRepositoryFactory {

    /**
     * Returns a CartRepository2, taking ConfigRepository then ApiManager, each resolved from the
     * scope by type.
     */
    fun createConfigRemoteRepository(scope: Scope, @Suppress("UNUSED_PARAMETER") params: ParametersHolder): CartRepository2 {
        return CartRepository2(
            scope.get(), // ConfigRepository
            scope.get(), // ApiManager
        )
    }
}
