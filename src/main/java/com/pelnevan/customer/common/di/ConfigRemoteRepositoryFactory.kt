package com.pelnevan.customer.common.di

import com.pelnevan.customer.common.data.CollectionPointRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ConfigRemoteRepositoryFactory {

    /**
     * Returns a CollectionPointRepository, taking ConfigRepository then ApiManager, each resolved from the
     * scope by type.
     */
    fun createConfigRemoteRepository(scope: Scope, @Suppress("UNUSED_PARAMETER") params: ParametersHolder): CollectionPointRepository {
        return CollectionPointRepository(
            scope.get(), // ConfigRepository
            scope.get(), // ApiManager
        )
    }
}
