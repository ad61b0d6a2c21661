package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.user.UserFeaturesRepository
import com.pelnevan.customer.reception.ui.tutorial.data.TutorialViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TutorialViewModelFactory {
    fun createTutorialViewModel(scope: Scope, params: ParametersHolder): TutorialViewModel {
        // Flags are read by position, so callers must pass the push flag first and the product
        // flag second. Either may be null, which counts as false.
        val isFromPushNotification: Boolean? = params.get(0)
        val isFromProductNotification: Boolean? = params.get(1)
        return TutorialViewModel(
            isFromPushNotification ?: false,
            isFromProductNotification ?: false,
            scope.get(UserFeaturesRepository::class, null, null),
            scope.get(ConfigRepository::class, null, null)
        )
    }
}
