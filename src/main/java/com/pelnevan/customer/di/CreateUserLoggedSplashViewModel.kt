package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.ui.splash.data.UserLoggedSplashViewModel
import org.koin.core.parameter.a
import org.koin.core.scope.Scope

internal object CreateUserLoggedSplashViewModel : Function2<Scope, a, UserLoggedSplashViewModel> {
    fun createUserLoggedSplashViewModel(viewModel: Scope, it: a): UserLoggedSplashViewModel {
        // The only dependency is the user repository from the scope; any supplied parameters are
        // never read.
        return UserLoggedSplashViewModel(viewModel.b(UserRepository::class, null, null))
    }

    override fun invoke(scope: Scope, parameters: a): UserLoggedSplashViewModel {
        return createUserLoggedSplashViewModel(scope, parameters)
    }
}
