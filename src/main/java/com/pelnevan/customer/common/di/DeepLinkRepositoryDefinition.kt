/*
 * Creates a DeepLinkRepository from the ConfigRepository and the Gson instance registered in Koin,
 * both resolved through the scope passed to invoke.
 */
package com.pelnevan.customer.common.di

import com.google.gson.Gson
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.deeplink.DeepLinkRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DeepLinkRepositoryDefinition : (Scope, ParametersHolder) -> DeepLinkRepository {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = DeepLinkRepository(
        scope.get<ConfigRepository>(),
        scope.get<Gson>()
    )
}
