/*
 * Loads one store's stock into the view model's state, held in the consents field: first a loading
 * state, then the fetched store as AddressSelected, or a dialog error state when any step fails.
 * Each emit receives a function that copies the current state and replaces only consents.
 */
package com.pelnevan.customer.ui.stores.details.data

import com.gartetra.asw.consumer2.network.model.store.StoreStock
import com.pelnevan.customer.common.entities.error.ErrorHandler
import com.pelnevan.customer.common.entities.error.UIError
import com.pelnevan.customer.common.ext.runSafely
import fields.StockFields
import kotlin.NoWhenBranchMatchedException
import storedetails.LoadStoreDetails
import uistate.AddressSelected
import uistate.ConsentsLoadingState
import uistate.toErrorState

/**
 * Loads the store details: emits a loading state, fetches the store stock and emits it,
 * or emits a dialog error state if loading fails.
 */
class StoreDetailsDispatchAction(private val viewModel: StoreDetailsViewModel) {
    suspend fun run() {
        when (LoadStoreDetails) {
            LoadStoreDetails -> runSafely(
                {
                    // Emitted before the fetch so the screen shows loading while the repository
                    // call is pending.
                    viewModel.emit { it.copy(consents = ConsentsLoadingState()) }
                    val store: StoreStock = viewModel.storeSearchRepository.getStore(viewModel.storeId, StockFields)
                    // Runs before the success state is emitted, so a store that fails validation
                    // reaches the error branch instead of being shown.
                    ErrorHandler.validate(store)
                    viewModel.emit { it.copy(consents = AddressSelected(store)) }
                },
                { error: Throwable ->
                    viewModel.emit {
                        it.copy(
                            consents = error.toErrorState(UIError.Presentation.Dialog) {
                                // The dialog's retry dispatches the same load again, restarting
                                // from the loading state.
                                viewModel.dispatch(LoadStoreDetails)
                            }
                        )
                    }
                },
                false
            )
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
