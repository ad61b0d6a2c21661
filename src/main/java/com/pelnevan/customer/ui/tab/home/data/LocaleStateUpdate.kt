/*
 * Builds a copy of the home UI state with only the country code replaced.
 */
package com.pelnevan.customer.ui.tab.home.data

internal class LocaleStateUpdate(private val countryCode: String) {
    suspend operator fun invoke(state: HomeUIState): HomeUIState {
        return state.copy(countryCode = countryCode)
    }
}
