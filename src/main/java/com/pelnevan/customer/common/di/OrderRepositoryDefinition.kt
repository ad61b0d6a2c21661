/*
 * Assembles an OrderRepository from the ApiManager plus the user, Taggstar and analytics
 * repositories, all resolved from the Koin scope passed to invoke.
 */
package com.pelnevan.customer.common.di

import com.gartetra.asw.consumer2.network.network.ApiManager
import com.pelnevan.customer.common.data.analytics.AnalyticsRepository
import com.pelnevan.customer.common.data.order.OrderRepository
import com.pelnevan.customer.common.data.taggstar.TaggstarRepository
import com.pelnevan.customer.common.data.user.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OrderRepositoryDefinition : (Scope, ParametersHolder) -> OrderRepository {
    /**
     * Koin throws if any of these four types has no definition reachable from the scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): OrderRepository = OrderRepository(
        scope.get<ApiManager>(),
        scope.get<UserRepository>(),
        scope.get<TaggstarRepository>(),
        scope.get<AnalyticsRepository>()
    )
}
