/*
 * Builds a SwogoRepository for Koin from two scope lookups; whether those instances are shared or
 * new depends on how each type is declared in its module.
 */
package com.pelnevan.customer.common.di

import com.pelnevan.customer.common.data.swogo.SwogoRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SwogoRepositoryFactory {

    fun createSwogoRepository(scope: Scope, @Suppress("UNUSED_PARAMETER") params: ParametersHolder): SwogoRepository {
        return SwogoRepository(
            scope.get(), // SwogoUseCase
            scope.get(), // ConfigRepository
        )
    }
}
