/*
 * Builds a GiftWrapRepository for Koin from two scope lookups made in argument order, so a missing
 * definition for either aborts creation with a Koin exception.
 */
package com.pelnevan.customer.common.di

import com.pelnevan.customer.common.data.purchase.wrap.GiftWrapRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GiftWrapRepositoryFactory {

    fun createGiftWrapRepository(scope: Scope, @Suppress("UNUSED_PARAMETER") params: ParametersHolder): GiftWrapRepository {
        return GiftWrapRepository(
            scope.get(), // ApiManager
            scope.get(), // CartRepository
        )
    }
}
