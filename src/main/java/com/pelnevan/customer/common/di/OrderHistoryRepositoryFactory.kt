/*
 * Supplies the order-history repository single; its three constructor arguments are fetched from
 * the scope by type, and a missing definition makes the first request throw.
 */
package com.pelnevan.customer.common.di

import com.pelnevan.customer.common.data.order.OrderHistoryRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OrderHistoryRepositoryFactory : (Scope, ParametersHolder) -> OrderHistoryRepository {
    override fun invoke(
        scope: Scope,
		parameters: ParametersHolder
    ): OrderHistoryRepository {
        return OrderHistoryRepository(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
