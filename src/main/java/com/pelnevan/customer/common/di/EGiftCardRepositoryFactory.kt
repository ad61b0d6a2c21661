/*
 * Builds an EGiftCardRepository for Koin from a single scope-resolved dependency; get() throws if
 * the scope has no definition for that type.
 */
package com.pelnevan.customer.common.di

import com.pelnevan.customer.common.data.egiftcard.EGiftCardRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EGiftCardRepositoryFactory {

    fun createEGiftCardRepository(scope: Scope, @Suppress("UNUSED_PARAMETER") params: ParametersHolder): EGiftCardRepository {
        return EGiftCardRepository(
            scope.get(), // ApiManager
        )
    }
}
