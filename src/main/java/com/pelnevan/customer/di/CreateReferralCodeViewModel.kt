package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.referral.ReferralRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.ui.tab.cart.referral.code.data.ReferralCodeViewModel
import org.koin.core.parameter.a
import org.koin.core.scope.Scope

internal object CreateReferralCodeViewModel : Function2<Scope, a, ReferralCodeViewModel> {
    /**
     * The parameters are never read; all three constructor arguments come from the scope, in
     * referral, config, user order.
     */
    fun createReferralCodeViewModel(viewModel: Scope, it: a): ReferralCodeViewModel {
        return ReferralCodeViewModel(viewModel.b(ReferralRepository::class, null, null), viewModel.b(ConfigRepository::class, null, null), viewModel.b(UserRepository::class, null, null))
    }

    override fun invoke(scope: Scope, parameters: a): ReferralCodeViewModel {
        return createReferralCodeViewModel(scope, parameters)
    }
}
