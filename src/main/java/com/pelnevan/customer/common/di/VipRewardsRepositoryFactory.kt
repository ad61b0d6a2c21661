/*
 * Builds a VipRewardsRepository for Koin from three dependencies resolved from the given scope in
 * constructor order, each by parameter type, ignoring any parameters passed at lookup.
 */
package com.pelnevan.customer.common.di

import com.pelnevan.customer.common.data.vip.VipRewardsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object VipRewardsRepositoryFactory {

    fun createVipRewardsRepository(scope: Scope, @Suppress("UNUSED_PARAMETER") params: ParametersHolder): VipRewardsRepository {
        return VipRewardsRepository(
            scope.get(), // UserRepository
            scope.get(), // ConfigRepository
            scope.get(), // ComponentManager
        )
    }
}
