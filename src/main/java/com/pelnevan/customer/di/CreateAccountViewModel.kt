/*
 * Builds an AccountViewModel for Koin from three repositories resolved in the given scope, reading
 * nothing from the parameters. invoke forwards to createAccountViewModel, so the object itself can
 * serve as a definition function.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.referral.ReferralRepository
import com.pelnevan.customer.common.data.user.UserFeaturesRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.ui.tab.account.menu.data.AccountViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateAccountViewModel : Function2<Scope, ParametersHolder, AccountViewModel> {
    fun createAccountViewModel(scope: Scope, parameters: ParametersHolder): AccountViewModel {
        // Arguments are evaluated left to right, so UserRepository is resolved first, and a null
        // qualifier selects the unqualified definition of each type.
        return AccountViewModel(scope.get(UserRepository::class, null, null), scope.get(ReferralRepository::class, null, null), scope.get(UserFeaturesRepository::class, null, null))
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): AccountViewModel {
        return createAccountViewModel(scope, parameters)
    }
}
