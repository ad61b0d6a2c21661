/*
 * Creates a CreditCardRepository whose only dependency, the ApiManager, is looked up in the Koin
 * scope supplied at resolution time.
 */
package com.pelnevan.customer.common.di

import com.gartetra.asw.consumer2.network.network.ApiManager
import com.pelnevan.customer.common.data.purchase.card.CreditCardRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CreditCardRepositoryDefinition : (Scope, ParametersHolder) -> CreditCardRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = CreditCardRepository(
        scope.get<ApiManager>()
    )
}
