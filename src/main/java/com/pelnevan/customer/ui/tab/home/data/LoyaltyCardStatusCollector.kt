package com.pelnevan.customer.ui.tab.home.data

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Mirrors each loyalty-card flag into the UI state; other fields keep their current values.
 */
internal class LoyaltyCardStatusCollector(private val viewModel: HomeViewModel) : FlowCollector<Boolean> {
    
    override suspend fun emit(value: Boolean) {
        updateLoyaltyCard(value)
    }
    
    private suspend fun updateLoyaltyCard(hasLoyaltyCard: Boolean) {
        viewModel.uiState.update { currentState ->
            currentState.copy(
                hasLoyaltyCard = hasLoyaltyCard
            )
        }
    }
}
