package com.pelnevan.customer.di

import com.pelnevan.customer.common.ui.composables.egiftcard.update.data.EGiftCardCartUpdateViewModel
import com.pelnevan.customer.common.ui.composables.egiftcard.update.data.EGiftCardUpdateViewModel
import com.pelnevan.customer.common.ui.search.data.SearchViewModel
import com.pelnevan.customer.reception.ui.shared.data.GuestOperationViewModel
import com.pelnevan.customer.reception.ui.tutorial.data.TutorialViewModel
import com.pelnevan.customer.reception.ui.welcome.data.WelcomeViewModel
import com.pelnevan.customer.ui.main.data.MainViewModel
import com.pelnevan.customer.ui.splash.data.UserLoggedSplashViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * The app's ViewModels (appViewModelsModule in ViewModelsModuleKt.kt). Each viewModel block is a
 * factory definition built by the builder object in this package, which takes the caller's
 * parameters (parametersOf) by position or type and the rest from the scope. Koin runs it only when
 * a ViewModel store has no instance of that class yet, so a screen keeps the same object across
 * configuration changes. Nothing is resolved when this module loads. A missing dependency shows up
 * as a Koin exception the first time that screen asks for its ViewModel.
 * Each bottom-bar tab registers its own ViewModels (homeViewModels, productsViewModels,
 * rewardsViewModels, accountViewModels, cartViewModels in this package).
 */
internal object AppViewModelsModuleDeclaration {
    fun registerViewModels(module: Module) = with(module) {
        viewModel<MainViewModel> { MainViewModelDefinition.createMainViewModel(this, it) }

        viewModel<UserLoggedSplashViewModel> { CreateUserLoggedSplashViewModel(this, it) }

        viewModel<WelcomeViewModel> { CreateWelcomeViewModel(this, it) }

        viewModel<TutorialViewModel> { TutorialViewModelFactory.createTutorialViewModel(this, it) }

        viewModel<SearchViewModel> { CreateSearchViewModel(this, it) }

        viewModel<EGiftCardUpdateViewModel> { CreateEGiftCardUpdateViewModel(this, it) }

        viewModel<EGiftCardCartUpdateViewModel> {
            EGiftCardCartUpdateViewModelFactory.createEGiftCardCartUpdateViewModel(this, it)
        }

        // Unlike every other entry here, this is a single. Koin builds one GuestOperationViewModel
        // on first request and returns that same instance to every caller for as long as the Koin
        // application runs. Any state it holds is therefore shared by all screens that request it,
        // rather than kept per screen.
        single<GuestOperationViewModel> { GuestOperationViewModelFactory.createGuestOperationViewModel(this, it) }

        homeViewModels()
        rewardsViewModels()
        accountViewModels()
        productsViewModels()
        cartViewModels()
    }
}
