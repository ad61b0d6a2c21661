/*
 * Turns a data result into the consents part of the screen state, passing error states through the
 * view model's error mapping first.
 */
package com.pelnevan.customer.ui.tab.account.marketingprefs.data

import com.pelnevan.customer.common.domain.datatypes.DataResult
import com.pelnevan.customer.ui.tab.account.marketingprefs.MarketingPreferencesViewModel
import marketingprefs.MarketingPreferencesState
import results.ConsentsErrorState
import usecase.FragranceFinderUseCase

internal class MarketingPreferencesStateMapper(
    private val result: DataResult<*>,
    private val viewModel: MarketingPreferencesViewModel
) {
    suspend fun map(state: MarketingPreferencesState): MarketingPreferencesState {
        // Whatever execute returns becomes the consents value, either unchanged or with its error
        // mapped.
        val consentsState = result.execute(FragranceFinderUseCase(20))
        val mappedConsents = when (consentsState) {
            is ConsentsErrorState -> {
                // Only error states are rebuilt: the error is mapped, and the data carried with it
                // is kept as it was.
                val mappedError = viewModel.mapError(consentsState.error)
                ConsentsErrorState(mappedError, consentsState.data)
            }

            else -> consentsState
        }
        // Every other field of the incoming state is kept; only consents changes.
        return state.copy(consents = mappedConsents)
    }
}
