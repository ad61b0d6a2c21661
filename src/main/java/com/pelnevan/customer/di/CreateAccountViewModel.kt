package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.referral.ReferralRepository
import com.pelnevan.customer.common.data.user.UserFeaturesRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.ui.tab.account.menu.data.AccountViewModel
import org.koin.core.parameter.a
import org.koin.core.scope.Scope

internal object CreateAccountViewModel : Function2<Scope, a, AccountViewModel> {
    /**
     * Takes nothing from the parameters; the user, referral and user features repositories fill
     * the constructor in that order.
     */
    fun createAccountViewModel(viewModel: Scope, it: a): AccountViewModel {
        return AccountViewModel(viewModel.b(UserRepository::class, null, null), viewModel.b(ReferralRepository::class, null, null), viewModel.b(UserFeaturesRepository::class, null, null))
    }

    override fun invoke(scope: Scope, parameters: a): AccountViewModel {
        return createAccountViewModel(scope, parameters)
    }
}
