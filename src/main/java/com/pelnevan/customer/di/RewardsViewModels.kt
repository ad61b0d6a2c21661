/*
 * Registers the rewards tab's two ViewModels with Koin. The card screen's ViewModel is built from
 * repositories alone. The enrollment screen's ViewModel gets its type by passing the caller's
 * first parameter to CardEnrollmentType.fromFormName.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.form.FormRepository
import com.pelnevan.customer.common.data.user.UserFeaturesRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.data.vip.VipRewardsRepository
import com.pelnevan.customer.ui.tab.rewards.CardEnrollmentType
import com.pelnevan.customer.ui.tab.rewards.CardEnrollmentViewModel
import com.pelnevan.customer.ui.tab.rewards.card.data.CardViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * The card (rewards) tab's ViewModels, registered by AppViewModelsModuleDeclaration.registerViewModels.
 */
internal fun Module.rewardsViewModels() {
    // Takes no caller parameters; all four repositories are resolved from the scope when the
    // ViewModel is created.
    viewModel<CardViewModel> {
        CardViewModel(
            userRepository = get<UserRepository>(),
            configRepository = get<ConfigRepository>(),
            vipRewardsRepository = get<VipRewardsRepository>(),
            userFeaturesRepository = get<UserFeaturesRepository>(),
        )
    }

    // The enrollment screen passes the route's form name (parametersOf(formName)).
    viewModel<CardEnrollmentViewModel> { params ->
        CardEnrollmentViewModel(
            type = CardEnrollmentType.fromFormName(params.get(0)),
            userRepository = get<UserRepository>(),
            formRepository = get<FormRepository>(),
        )
    }
}
