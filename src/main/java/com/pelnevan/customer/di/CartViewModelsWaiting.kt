package com.pelnevan.customer.di

import com.pelnevan.customer.ui.tab.cart.delivery.CollectionPointDetailsViewModel
import com.pelnevan.customer.ui.tab.cart.delivery.CollectionPointEntriesRemovalViewModel
import com.pelnevan.customer.ui.tab.cart.delivery.CollectionPointFinderViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * The rest of the cart tab's ViewModels (see cartViewModels): collection points.
 */
internal fun Module.cartViewModelsWaiting() {
    viewModel<CollectionPointFinderViewModel> { CollectionPointFinderViewModelDefinition(this, it) }

    viewModel<CollectionPointDetailsViewModel> { CollectionPointDetailsViewModelDefinition(this, it) }

    viewModel<CollectionPointEntriesRemovalViewModel> { CollectionPointEntriesRemovalViewModelDefinition(this, it) }
}
