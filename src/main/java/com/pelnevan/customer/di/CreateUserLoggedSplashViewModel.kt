/*
 * Builds a UserLoggedSplashViewModel with the UserRepository resolved from the scope. The
 * parameters argument is not read, and invoke just forwards.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.ui.splash.data.UserLoggedSplashViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateUserLoggedSplashViewModel : Function2<Scope, ParametersHolder, UserLoggedSplashViewModel> {
    fun createUserLoggedSplashViewModel(scope: Scope, parameters: ParametersHolder): UserLoggedSplashViewModel {
        // The null third argument forwards no parameters to UserRepository's own definition.
        return UserLoggedSplashViewModel(scope.get(UserRepository::class, null, null))
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): UserLoggedSplashViewModel {
        return createUserLoggedSplashViewModel(scope, parameters)
    }
}
