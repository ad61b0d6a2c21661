/*
 * Builds a ReferralShareViewModel purely from four call-site parameters. Nothing is resolved from
 * the scope, which is accepted only to fit the Function2 shape.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.ui.tab.cart.referral.share.data.ReferralShareViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateReferralShareData : Function2<Scope, ParametersHolder, ReferralShareViewModel> {
    fun createReferralShareData(scope: Scope, parameters: ParametersHolder): ReferralShareViewModel {
        // Indices 0 through 3 map one-to-one onto the constructor arguments, so the caller must
        // pass four values in that order.
        return ReferralShareViewModel(parameters.get(0), parameters.get(1), parameters.get(2), parameters.get(3))
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): ReferralShareViewModel {
        return createReferralShareData(scope, parameters)
    }
}
