/*
 * Hands Koin a new BrandPageRepository that takes no constructor arguments, ignoring both the
 * scope and the parameters.
 */
package com.pelnevan.customer.di

import com.gartetra.aswlegolas.repository.BrandPageRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BrandPageRepositoryFactory {
    fun createBrandPageRepository(scope: Scope, params: ParametersHolder): BrandPageRepository {
        return BrandPageRepository()
    }
}
