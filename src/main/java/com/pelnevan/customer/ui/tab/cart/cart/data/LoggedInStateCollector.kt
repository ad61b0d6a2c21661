/*
 * Copies each emitted logged-in flag into the view model's state, replacing the previous value.
 * The update call retries the copy if the state changes at the same moment.
 */
package com.pelnevan.customer.ui.tab.cart.cart.data

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class LoggedInStateCollector(private val viewModel: CartViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = updateLoggedIn(value)

    private suspend fun updateLoggedIn(loggedIn: Boolean) {
        viewModel.mutableState.update { state -> state.copy(isLoggedIn = loggedIn) }
    }
}
