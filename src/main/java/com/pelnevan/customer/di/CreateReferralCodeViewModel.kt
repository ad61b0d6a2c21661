/*
 * Creates a ReferralCodeViewModel from ReferralRepository, ConfigRepository and UserRepository
 * resolved in the Koin scope. Nothing is read from the parameters, and invoke only delegates.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.referral.ReferralRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.ui.tab.cart.referral.code.data.ReferralCodeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateReferralCodeViewModel : Function2<Scope, ParametersHolder, ReferralCodeViewModel> {
    fun createReferralCodeViewModel(scope: Scope, parameters: ParametersHolder): ReferralCodeViewModel {
        // The lookup order tracks the constructor's parameter order, so swapping constructor
        // arguments requires swapping these lookups too.
        return ReferralCodeViewModel(scope.get(ReferralRepository::class, null, null), scope.get(ConfigRepository::class, null, null), scope.get(UserRepository::class, null, null))
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): ReferralCodeViewModel {
        return createReferralCodeViewModel(scope, parameters)
    }
}
