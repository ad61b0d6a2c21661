/*
 * Builds a UserFeaturesRepository for Koin, resolving both constructor arguments from the given
 * scope by parameter type, and nothing from the parameters holder reaches the repository.
 */
package com.pelnevan.customer.common.di

import com.pelnevan.customer.common.data.user.UserFeaturesRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UserFeaturesRepositoryFactory {

    fun createUserFeaturesRepository(scope: Scope, @Suppress("UNUSED_PARAMETER") params: ParametersHolder): UserFeaturesRepository {
        return UserFeaturesRepository(
            scope.get(), // ConfigRepository
            scope.get(), // DataStore
        )
    }
}
