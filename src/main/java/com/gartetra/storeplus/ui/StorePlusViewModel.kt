/*
 * Holds barcode UI state and turns initialization results and screen-delegate events into calls on
 * that delegate. Each collect method launches a coroutine in viewModelScope, so it must be called
 * to start listening, and calling it again adds a second collector. Content events toggle the
 * screen's enabled flag through updateScreenEnabled: searching disables it, while errors and
 * not-found re-enable it. Barcode lookups go through the use case and record in uiState whether a
 * product was found.
 */
package com.gartetra.storeplus.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartetra.asw.consumer2.network.model.product.Product
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import com.gartetra.storeplus.ui.uistate.UiState
import kotlinx.coroutines.flow.update

class StorePlusViewModel(
    private val useCase: StorePlusUseCase,
    private val appInit: ApplicationInitializationUseCase,
    val screen: StorePlusUiDelegate,
) : ViewModel() {

    val uiState = MutableStateFlow(UiState())

    fun collectApplicationInit() {
        viewModelScope.launch {
            // Only error results pass this filter, so onApplicationInit gets no Success events
            // from this flow.
            appInit.flow
                .filter { it is ApplicationInitializationUseCase.Result.Error }
                .collect(::onApplicationInit)
        }
    }
    private suspend fun onApplicationInit(event: ApplicationInitializationUseCase.Result) {
        when (event) {
            is ApplicationInitializationUseCase.Result.Error -> screen.showError(event.message)
            is ApplicationInitializationUseCase.Result.Success -> { }
        }
    }

    fun collectStorePlusUseCase() {
        viewModelScope.launch {
            screen.events.collect(::onContentEvent)
        }
    }
    private suspend fun onContentEvent(event: ShipsApplication.Event) {
        when (event) {
            is ShipsApplication.Event.Error -> {
                updateScreenEnabled(this, enabled = true)
                screen.showError(event.message)
            }
            is ShipsApplication.Event.NotFound -> {
                updateScreenEnabled(this, enabled = true)
                screen.showNotFound()
            }
            is ShipsApplication.Event.Progress -> {
                screen.showProgress(event.percent)
            }
            ShipsApplication.Event.Searching -> {
                updateScreenEnabled(this, enabled = false)
                screen.showLoading()
            }
            ShipsApplication.Event.Success -> {
                screen.showSuccess()
            }
        }
    }

    // Pairs the product flag, set by the lookup, with the product found for the code.
    suspend fun onBarcodeFound(code: String): Pair<Boolean, Product?> {
        val product = searchBarCode(code)
        // Example: a code with no match gives null, so showProduct becomes false and the call
        // returns false paired with null.
        uiState.update { it.copy(showProduct = product != null) }
        return uiState.value.showProduct to product
    }

    private suspend fun searchBarCode(code: String): Product? {
        return useCase.searchBarCode(code)
    }

}
