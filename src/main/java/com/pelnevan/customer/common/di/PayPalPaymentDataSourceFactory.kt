/*
 * Builds the PayPal payment data source, which the module holds as a single; both constructor
 * arguments are resolved by type from the Koin scope when it is first requested.
 */
package com.pelnevan.customer.common.di

import com.pelnevan.customer.common.data.purchase.payment.datasource.PayPalPaymentDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PayPalPaymentDataSourceFactory : (Scope, ParametersHolder) -> PayPalPaymentDataSource {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): PayPalPaymentDataSource {
        return PayPalPaymentDataSource(
            scope.get(),
            scope.get()
        )
    }
}
