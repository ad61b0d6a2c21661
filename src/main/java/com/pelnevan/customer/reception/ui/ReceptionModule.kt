/*
 * Declares a Koin module that builds the reception feature's view models from repositories and
 * services defined elsewhere in the container. Each one is a factory, so every request gets a
 * fresh instance and no state is shared between screens through this module. Only the login view
 * model takes a runtime parameter.
 */
package com.pelnevan.customer.reception.ui

import com.gartetra.asw.consumer2.FormManager
import com.gartetra.asw.consumer2.network.network.ApiManager
import com.pelnevan.customer.common.BaseTPSApp
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.TokenRepository
import com.pelnevan.customer.common.data.analytics.AnalyticsRepository
import com.pelnevan.customer.common.data.form.FormRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.ui.forms.AddressSearchViewModel
import com.pelnevan.customer.reception.ui.login.ForgottenPasswordViewModel
import com.pelnevan.customer.reception.ui.login.LoginViewModel
import com.pelnevan.customer.reception.ui.registration.data.RegistrationViewModel
import com.pelnevan.customer.reception.ui.welcome.SupportViewModel
import org.koin.dsl.module

/**
 * Must be loaded into Koin before any reception screen resolves these view models, since each
 * get() fails when its requested type has no definition.
 */
val receptionModule = module {
    factory {
        RegistrationViewModel(
            app = get<BaseTPSApp>(),
            formRepository = get<FormRepository>(),
            userRepository = get<UserRepository>(),
            configRepository = get<ConfigRepository>(),
            analyticsRepository = get<AnalyticsRepository>(),
        )
    }
    factory {
        AddressSearchViewModel(
            configRepository = get<ConfigRepository>(),
        )
    }
    // The e-mail the login screen opens with is the parameter given at injection (parametersOf);
    // a null or missing one starts with an empty e-mail.
    factory {
        // formManagerProvider is resolved by the function type () -> FormManager, so the container
        // must define that exact lambda type; a plain FormManager definition would not match.
        LoginViewModel(
            initialEmail = it.getOrNull<String>(),
            formManagerProvider = get<() -> FormManager>(),
            apiManager = get<ApiManager>(),
            tokenRepository = get<TokenRepository>(),
            userRepository = get<UserRepository>(),
            analyticsRepository = get<AnalyticsRepository>()
        )
    }
    factory {
        ForgottenPasswordViewModel(
            userRepository = get<UserRepository>()
        )
    }
    factory {
        SupportViewModel(
            configRepository = get<ConfigRepository>()
        )
    }
}
