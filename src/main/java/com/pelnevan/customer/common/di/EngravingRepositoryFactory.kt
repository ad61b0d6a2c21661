/*
 * Builds an EngravingRepository for Koin from two dependencies taken from the given scope, each
 * looked up by its constructor parameter's type, with call-time parameters unused.
 */
package com.pelnevan.customer.common.di

import com.pelnevan.customer.common.data.engraving.EngravingRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EngravingRepositoryFactory {

    fun createEngravingRepository(scope: Scope, @Suppress("UNUSED_PARAMETER") params: ParametersHolder): EngravingRepository {
        return EngravingRepository(
            scope.get(), // ApiManager
            scope.get(), // AnalyticsRepository
        )
    }
}
