/*
 * Creates a PaymentModeRepository from the ApiManager and ConfigRepository resolved through the
 * Koin scope passed to invoke.
 */
package com.pelnevan.customer.common.di

import com.gartetra.asw.consumer2.network.network.ApiManager
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.purchase.payment.PaymentModeRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PaymentModeRepositoryDefinition : (Scope, ParametersHolder) -> PaymentModeRepository {
    /**
     * The ApiManager must come first and ConfigRepository second, as the constructor expects.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = PaymentModeRepository(
        scope.get<ApiManager>(),
        scope.get<ConfigRepository>()
    )
}
