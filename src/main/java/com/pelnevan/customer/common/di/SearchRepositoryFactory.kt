/*
 * Builds a SearchRepository for Koin from two dependencies resolved by type from the given scope,
 * while the parameters holder passed at lookup is ignored.
 */
package com.pelnevan.customer.common.di

import com.pelnevan.customer.common.data.search.SearchRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SearchRepositoryFactory {

    fun createSearchRepository(scope: Scope, @Suppress("UNUSED_PARAMETER") params: ParametersHolder): SearchRepository {
        return SearchRepository(
            scope.get(), // ApiManager
            scope.get(), // DataStore
        )
    }
}
