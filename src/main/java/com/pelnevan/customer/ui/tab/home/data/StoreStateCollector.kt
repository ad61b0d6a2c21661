package com.pelnevan.customer.ui.tab.home.data

import com.gartetra.asw.consumer2.network.model.store.StoreStockFinder
import com.pelnevan.customer.common.data.ViewState
import com.pelnevan.customer.common.data.ViewState.ErrorState
import com.pelnevan.customer.common.data.ViewState.IdleState
import com.pelnevan.customer.common.data.ViewState.LoadingState
import com.pelnevan.customer.common.data.ViewState.SuccessState
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.entities.error.AppException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Maps stock lookups into the home UI state's store stock.
 */
internal class StoreStateCollector(private val viewModel: HomeViewModel) : FlowCollector<ViewState<StoreStockFinder>> {
    
    override suspend fun emit(value: ViewState<StoreStockFinder>) {
        updateStoreStock(value)
    }
    
    private suspend fun updateStoreStock(stockState: ViewState<StoreStockFinder>) {
        // Loading maps to Loading and Idle maps to Empty.
        viewModel.uiState.update { currentState ->
            val storeUiState = when (stockState) {
                is ErrorState -> stockState.uiError.throwable?.let { failure(it) }
                LoadingState -> UiState.Loading()
                IdleState -> UiState.Empty.EMPTY
                is SuccessState -> {
                    // Only the first store is shown. A null or empty store list counts as an
                    // Unknown failure, not as Empty.
                    val store = stockState.data.stores?.firstOrNull()
                    if (store != null) {
                        success(store)
                    } else {
                        failure(AppException.Unknown())
                    }
                }
            } ?: failure(AppException.Unknown())
            
            currentState.copy(
                storeStock = storeUiState
            )
        }
    }
}
