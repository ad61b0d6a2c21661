/*
 * Turns the shared store repository state into the UI state for one store. Collection starts in
 * init and runs in viewModelScope, and each repository emission sets store, isInProgress and error
 * together. The screen reads the result through state. refresh only clears the error in the UI
 * state and starts no new loading of its own.
 */
package com.pelnevan.customer.ui.tab.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartetra.asw.consumer2.network.model.store.StoreStock
import com.gartetra.asw.consumer2.network.model.store.StoreStockFinder
import com.pelnevan.customer.common.data.StoreRepository
import com.pelnevan.customer.common.data.ViewState
import com.pelnevan.customer.common.ui.composables.StateHolder
import com.pelnevan.customer.common.utils.UiError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StoreDetailsViewModel(
    storeNormalizedName: String,
    private val storeRepository: StoreRepository,
) : ViewModel(),
    StateHolder {
    private val mutableState: MutableStateFlow<StoreDetailsUiState> =
        MutableStateFlow(
            value = StoreDetailsUiState(),
        )
    override val state: StateFlow<StoreDetailsUiState> =
        mutableState.asStateFlow()

    init {
        collectStoreState(storeNormalizedName)
    }

    override fun refresh() {
        // Store and progress are kept; the next repository emission can set the error again.
        mutableState.update {
            it.copy(
                error = null,
            )
        }
    }

    private fun collectStoreState(storeNormalizedName: String) {
        viewModelScope.launch {
            storeRepository.state.collect { viewState ->
                val store: StoreStock? = ((viewState as? ViewState.SuccessState)
                    ?.data as? StoreStockFinder)
                    ?.stores
                    ?.firstOrNull {
                        it.normalizedName == storeNormalizedName
                    }
                // Each state kind resets the others: loading gives isInProgress true with a null
                // store and error, and an error state also clears the store.
                val isInProgress: Boolean = viewState is ViewState.LoadingState
                val error: UiError? = (viewState as? ViewState.ErrorState)?.uiError
                // Copying from the current value keeps any other fields of StoreDetailsUiState
                // unchanged.
                mutableState.update {
                    it.copy(
                        store = store,
                        isInProgress = isInProgress,
                        error = error,
                    )
                }
            }
        }
    }
}
