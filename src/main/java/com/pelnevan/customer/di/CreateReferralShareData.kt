package com.pelnevan.customer.di

import com.pelnevan.customer.ui.tab.cart.referral.share.data.ReferralShareViewModel
import org.koin.core.parameter.a
import org.koin.core.scope.Scope

internal object CreateReferralShareData : Function2<Scope, a, ReferralShareViewModel> {
    /**
     * The scope is unused; all four constructor arguments come from positions 0 to 3, in order.
     */
    fun createReferralShareData(single: Scope, it: a): ReferralShareViewModel {
        return ReferralShareViewModel(it.a(0), it.a(1), it.a(2), it.a(3))
    }

    override fun invoke(scope: Scope, parameters: a): ReferralShareViewModel {
        return createReferralShareData(scope, parameters)
    }
}
