/*
 * Creates the ConfigRepository from two scope-resolved arguments; each get() infers its type from
 * the matching constructor parameter and throws if no definition exists.
 */
package com.pelnevan.customer.common.di

import com.pelnevan.customer.common.data.ConfigRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ConfigRepositoryFactory : (Scope, ParametersHolder) -> ConfigRepository {
    override fun invoke(
        scope: Scope,
		parameters: ParametersHolder
    ): ConfigRepository {
        return ConfigRepository(
            scope.get(),
            scope.get()
        )
    };
}
