/*
 * In one state update, removes the product key from the add-to-cart loading actions and sets the
 * connection error dialog state from the error.
 */
package com.pelnevan.customer.ui.tab.home.home.data

import uistate.errorStateOf

internal suspend fun HomeViewModel.updateAddToCartState(message: String, error: Throwable) {
    updateState { currentState ->
        currentState.copy(
            addToCartLoadingActions = currentState.addToCartLoadingActions - message,
            showConnectionErrorDialog = errorStateOf(error)
        )
    }
}
