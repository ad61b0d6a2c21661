package com.pelnevan.customer.di

import com.pelnevan.customer.ui.tab.cart.referral.share.data.ReferralShareViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateReferralShareData : Function2<Scope, ParametersHolder, ReferralShareViewModel> {
    /**
     * The scope is unused; all four constructor arguments come from positions 0 to 3, in order.
     */
    fun createReferralShareData(single: Scope, it: ParametersHolder): ReferralShareViewModel {
        return ReferralShareViewModel(it.get(0), it.get(1), it.get(2), it.get(3))
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): ReferralShareViewModel {
        return createReferralShareData(scope, parameters)
    }
}
