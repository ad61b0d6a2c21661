/*
 * Stores a UI error from a failed load, with a retry action that calls getData again.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.delivery.data

import errors.toUIError

internal suspend fun CartDeliveryViewModel.handleLoadError(error: Throwable) = updateState { view ->
    view.copy(
        error = error.toUIError(onRetry = { getData() })
    )
}
