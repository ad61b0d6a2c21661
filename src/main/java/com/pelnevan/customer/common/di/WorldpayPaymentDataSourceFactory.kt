/*
 * Builds the Worldpay payment data source single, passing configRepository and orderRepository
 * from the scope by name so each lands on its intended parameter whatever the constructor order.
 */
package com.pelnevan.customer.common.di

import com.pelnevan.customer.common.data.purchase.payment.datasource.WorldpayPaymentDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WorldpayPaymentDataSourceFactory : (Scope, ParametersHolder) -> WorldpayPaymentDataSource {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): WorldpayPaymentDataSource {
        return WorldpayPaymentDataSource(
            configRepository = scope.get(),
            orderRepository = scope.get()
        )
    }
}
