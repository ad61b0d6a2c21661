package com.pelnevan.customer.di

import com.pelnevan.customer.ui.tab.cart.delivery.CollectionPointEntriesRemovalViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * The rest of the cart tab's ViewModels (see cartViewModels): the collection point entries removal.
 */
internal fun Module.cartViewModelsWaiting() {
    viewModel<CollectionPointEntriesRemovalViewModel> { CollectionPointEntriesRemovalViewModelDefinition(this, it) }
}
