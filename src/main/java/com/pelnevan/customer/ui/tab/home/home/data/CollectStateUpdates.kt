/*
 * Forwards every state from the state repository to collectState.
 */
package com.pelnevan.customer.ui.tab.home.home.data

internal suspend fun HomeViewModel.collectStateUpdates() {
    stateRepository.stateFlow().collect(collectState)
}
