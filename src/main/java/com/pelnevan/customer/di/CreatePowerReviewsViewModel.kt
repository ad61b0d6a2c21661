/*
 * Builds the reviews view model from one positional call-site parameter and a ReviewRepository
 * resolved from the Koin scope. invoke forwards to the factory method.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.review.ReviewRepository
import com.pelnevan.customer.ui.tab.products.powerreviews.data.PowerReviewsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreatePowerReviewsViewModel : Function2<Scope, ParametersHolder, PowerReviewsViewModel> {
    fun createPowerReviewsViewModel(scope: Scope, parameters: ParametersHolder): PowerReviewsViewModel {
        // Parameter 0 must be supplied by the caller and must match the type of the constructor's
        // first argument.
        return PowerReviewsViewModel(parameters.get(0), scope.get(ReviewRepository::class, null, null))
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): PowerReviewsViewModel {
        return createPowerReviewsViewModel(scope, parameters)
    }
}
