/*
 * Supplies Koin with the CartRepository, taking each of its six collaborators from the scope.
 */
package com.pelnevan.customer.common.di

import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CartRepositoryFactory : (Scope, ParametersHolder) -> CartRepository {
    override fun invoke(
        scope: Scope,
		parameters: ParametersHolder
    ): CartRepository {
        // Named arguments tie each scope.get() to one parameter, so its inferred type follows that
        // parameter even if the constructor order changes.
        return CartRepository(
            userRepository = scope.get(),
            apiManager = scope.get(),
            configRepository = scope.get(),
            deliveryRepository = scope.get(),
            analyticsRepository = scope.get(),
            orderRepository = scope.get()
        )
    }
}
