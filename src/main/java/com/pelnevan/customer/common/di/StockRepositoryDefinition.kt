/*
 * Creates a StockRepository whose sole dependency, the ApiManager, is resolved from the Koin scope
 * passed to invoke when the definition is requested.
 */
package com.pelnevan.customer.common.di

import com.gartetra.asw.consumer2.network.network.ApiManager
import com.pelnevan.customer.common.data.stock.StockRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object StockRepositoryDefinition : (Scope, ParametersHolder) -> StockRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = StockRepository(
        scope.get<ApiManager>()
    )
}
