/*
 * Mirrors each emitted login status into the home UI state, first refreshing the stock repository
 * when the user is logged in.
 */
package com.pelnevan.customer.ui.tab.home.data

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class LoggedInStateCollector(private val viewModel: HomeViewModel) : FlowCollector<Boolean> {
    
    override suspend fun emit(value: Boolean) {
        updateLoggedIn(value)
    }
    
    private suspend fun updateLoggedIn(loggedIn: Boolean) {
        // A logged-out emission skips the refresh but still writes the flag.
        if (loggedIn) {
            viewModel.stockRepository.refresh()
        }
        viewModel.uiState.update { currentState ->
            currentState.copy(
                isLoggedIn = loggedIn
            )
        }
    }
}
