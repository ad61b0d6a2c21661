/*
 * Assembles a ReferralRepository from five Koin-resolved dependencies: the ApiManager,
 * ConfigRepository, UserRepository, the AppRepository from the UI layer, and Gson.
 */
package com.pelnevan.customer.common.di

import com.google.gson.Gson
import com.gartetra.asw.consumer2.network.network.ApiManager
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.referral.ReferralRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.ui.composables.app.AppRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReferralRepositoryDefinition : (Scope, ParametersHolder) -> ReferralRepository {
    /**
     * Resolution runs in argument order, so a missing later type surfaces only after the earlier
     * ones have been resolved.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ReferralRepository(
        scope.get<ApiManager>(),
        scope.get<ConfigRepository>(),
        scope.get<UserRepository>(),
        scope.get<AppRepository>(),
        scope.get<Gson>()
    )
}
