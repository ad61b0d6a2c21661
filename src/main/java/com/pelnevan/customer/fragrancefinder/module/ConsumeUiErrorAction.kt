/*
 * Clears the pending UI error by copying the UI state with uiError set to null.
 */
package com.pelnevan.customer.fragrancefinder.module

import kotlinx.coroutines.flow.update

internal class ConsumeUiErrorAction(private val viewModel: FragranceFinderSearchViewModel) {
    operator fun invoke() {
        viewModel.uiState.update { state ->
            state.copy(uiError = null)
        }
    }
}
