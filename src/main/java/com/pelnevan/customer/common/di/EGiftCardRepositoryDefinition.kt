/*
 * Creates an EGiftCardRepository whose single dependency, the ApiManager, comes from the Koin
 * scope passed in when the definition is resolved.
 */
package com.pelnevan.customer.common.di

import com.gartetra.asw.consumer2.network.network.ApiManager
import com.pelnevan.customer.common.data.egiftcard.EGiftCardRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EGiftCardRepositoryDefinition : (Scope, ParametersHolder) -> EGiftCardRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = EGiftCardRepository(
        scope.get<ApiManager>()
    )
}
