/*
 * Builds a ReferralRepository for Koin from five scope-resolved dependencies, each typed by its
 * constructor parameter, so one missing definition aborts the whole construction.
 */
package com.pelnevan.customer.common.di

import com.pelnevan.customer.common.data.referral.ReferralRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReferralRepositoryFactory {

    fun createReferralRepository(scope: Scope, @Suppress("UNUSED_PARAMETER") params: ParametersHolder): ReferralRepository {
        return ReferralRepository(
            scope.get(), // ApiManager
            scope.get(), // ConfigRepository
            scope.get(), // UserRepository
            scope.get(), // AppRepository
            scope.get(), // Gson
        )
    }
}
