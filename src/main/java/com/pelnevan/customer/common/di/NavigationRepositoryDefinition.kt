/*
 * Creates a NavigationRepository from the BaseTPSApp instance and the ApiManager, both resolved
 * from the Koin scope given to invoke, in that order.
 */
package com.pelnevan.customer.common.di

import com.gartetra.asw.consumer2.network.network.ApiManager
import com.pelnevan.customer.common.BaseTPSApp
import com.pelnevan.customer.common.data.navigation.NavigationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NavigationRepositoryDefinition : (Scope, ParametersHolder) -> NavigationRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = NavigationRepository(
        scope.get<BaseTPSApp>(),
        scope.get<ApiManager>()
    )
}
