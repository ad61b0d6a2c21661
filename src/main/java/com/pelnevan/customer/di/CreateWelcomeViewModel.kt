package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.user.UserFeaturesRepository
import com.pelnevan.customer.reception.ui.welcome.data.WelcomeViewModel
import org.koin.core.parameter.a
import org.koin.core.scope.Scope

internal object CreateWelcomeViewModel : Function2<Scope, a, WelcomeViewModel> {
    fun createWelcomeViewModel(viewModel: Scope, it: a): WelcomeViewModel {
        // Needs only the user features repository from the scope; supplied parameters have no
        // effect on the result.
        return WelcomeViewModel(viewModel.b(UserFeaturesRepository::class, null, null))
    }

    override fun invoke(scope: Scope, parameters: a): WelcomeViewModel {
        return createWelcomeViewModel(scope, parameters)
    }
}
