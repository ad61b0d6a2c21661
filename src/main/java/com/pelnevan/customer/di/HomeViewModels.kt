/*
 * Registers the home tab's three ViewModels with Koin; each is built by a named factory method
 * that receives the scope and the caller's parameters.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.ui.tab.home.StoreDetailsViewModel
import com.pelnevan.customer.ui.tab.home.StoreFinderViewModel
import com.pelnevan.customer.ui.tab.home.data.HomeViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * The home tab's ViewModels, registered by AppViewModelsModuleDeclaration.registerViewModels.
 */
internal fun Module.homeViewModels() {
    // The parameters pass through untouched, so any reading of them happens inside the factory.
    viewModel<HomeViewModel> { HomeViewModelDefinition.createHomeViewModel(this, it) }

    viewModel<StoreFinderViewModel> { StoreFinderViewModelDefinition.createStoreFinderViewModel(this, it) }

    viewModel<StoreDetailsViewModel> { StoreDetailsViewModelDefinition.createStoreDetailsViewModel(this, it) }
}
