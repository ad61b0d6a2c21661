/*
 * Creates a SwipeToBuyViewModel from the product the caller passes first, plus four repositories
 * resolved unqualified from the Koin scope.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.analytics.AnalyticsRepository
import com.pelnevan.customer.common.data.order.OrderRepository
import com.pelnevan.customer.common.data.purchase.swipetobuy.SwipeToBuyRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.ui.tab.products.swipetobuy.data.SwipeToBuyViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SwipeToBuyViewModelDefinition : (Scope, ParametersHolder) -> SwipeToBuyViewModel {
  override fun invoke(scope: Scope, parameters: ParametersHolder): SwipeToBuyViewModel {
    // parameters[0] reads by position with no null or type check here, so the product must be the
    // first parameter. An empty parameter list or a value of another type makes creation throw.
    return SwipeToBuyViewModel(
        product = parameters[0],
        swipeToBuyRepository = scope.get(SwipeToBuyRepository::class, null, null),
        userRepository = scope.get(UserRepository::class, null, null),
        orderRepository = scope.get(OrderRepository::class, null, null),
        analyticsRepository = scope.get(AnalyticsRepository::class, null, null)
    )
  }
}
