/*
 * Creates a DeliveryRepository backed by the ApiManager that Koin resolves from the calling scope;
 * construction fails if no ApiManager is registered.
 */
package com.pelnevan.customer.common.di

import com.gartetra.asw.consumer2.network.network.ApiManager
import com.pelnevan.customer.common.data.purchase.delivery.DeliveryRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DeliveryRepositoryDefinition : (Scope, ParametersHolder) -> DeliveryRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = DeliveryRepository(
        scope.get<ApiManager>()
    )
}
