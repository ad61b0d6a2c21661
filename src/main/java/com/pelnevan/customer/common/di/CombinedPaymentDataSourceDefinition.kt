/*
 * Builds a CombinedPaymentDataSource from the Worldpay and PayPal payment data sources, each
 * resolved from the Koin scope in which the definition runs.
 */
package com.pelnevan.customer.common.di

import com.pelnevan.customer.common.data.purchase.payment.CombinedPaymentDataSource
import com.pelnevan.customer.common.data.purchase.payment.datasource.PayPalPaymentDataSource
import com.pelnevan.customer.common.data.purchase.payment.datasource.WorldpayPaymentDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CombinedPaymentDataSourceDefinition : (Scope, ParametersHolder) -> CombinedPaymentDataSource {
    /**
     * Worldpay comes first and PayPal second, matching the constructor's positional parameters.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CombinedPaymentDataSource = CombinedPaymentDataSource(
        scope.get<WorldpayPaymentDataSource>(),
        scope.get<PayPalPaymentDataSource>()
    )
}
