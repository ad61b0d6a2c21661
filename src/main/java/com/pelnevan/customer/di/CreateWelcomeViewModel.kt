/*
 * Creates a WelcomeViewModel with UserFeaturesRepository from the Koin scope. invoke delegates so
 * the object can act as a definition function.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.user.UserFeaturesRepository
import com.pelnevan.customer.reception.ui.welcome.data.WelcomeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateWelcomeViewModel : Function2<Scope, ParametersHolder, WelcomeViewModel> {
    fun createWelcomeViewModel(scope: Scope, parameters: ParametersHolder): WelcomeViewModel {
        // Whether UserFeaturesRepository is a new or shared instance depends on how it is
        // declared, not on this call.
        return WelcomeViewModel(scope.get(UserFeaturesRepository::class, null, null))
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): WelcomeViewModel {
        return createWelcomeViewModel(scope, parameters)
    }
}
