/*
 * Builds the MarketingPreferencesRepository from one scope-resolved argument, typed by its
 * constructor parameter; as a single, it is made once on first request and then shared.
 */
package com.pelnevan.customer.common.di

import com.pelnevan.customer.common.data.MarketingPreferencesRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MarketingPreferencesRepositoryFactory : (Scope, ParametersHolder) -> MarketingPreferencesRepository {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): MarketingPreferencesRepository {
        return MarketingPreferencesRepository(
            scope.get()
        )
    }
}
