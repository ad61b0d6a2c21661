package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.review.ReviewRepository
import com.pelnevan.customer.ui.tab.products.powerreviews.data.PowerReviewsViewModel
import org.koin.core.parameter.a
import org.koin.core.scope.Scope

internal object CreatePowerReviewsViewModel : Function2<Scope, a, PowerReviewsViewModel> {
    fun createPowerReviewsViewModel(single: Scope, it: a): PowerReviewsViewModel {
        // Only one value is taken from the parameters, at position 0, as the first constructor
        // argument.
        return PowerReviewsViewModel(it.a(0), single.b(ReviewRepository::class, null, null))
    }

    override fun invoke(scope: Scope, parameters: a): PowerReviewsViewModel {
        return createPowerReviewsViewModel(scope, parameters)
    }
}
