/*
 * Creates a ProductsRepository by resolving the ApiManager and ConfigRepository from the supplied
 * Koin scope and passing them, in that order, to its constructor.
 */
package com.pelnevan.customer.common.di

import com.gartetra.asw.consumer2.network.network.ApiManager
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.product.ProductsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProductsRepositoryDefinition : (Scope, ParametersHolder) -> ProductsRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ProductsRepository(
        scope.get<ApiManager>(),
        scope.get<ConfigRepository>()
    )
}
