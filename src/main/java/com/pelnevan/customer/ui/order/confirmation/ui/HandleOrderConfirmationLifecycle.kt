/*
 * Notifies the confirmation view model with ScreenResumed only when a lifecycle event moves the
 * screen into the RESUMED state.
 */
package com.pelnevan.customer.ui.order.confirmation.ui

import androidx.lifecycle.Lifecycle
import com.pelnevan.customer.ui.order.confirmation.data.OrderConfirmationViewModel
import confirmationevents.ScreenResumed

fun handleOrderConfirmationLifecycle(
    event: Lifecycle.Event,
    repository: OrderConfirmationViewModel
) {
    when (event.targetState) {
        Lifecycle.State.RESUMED -> {
            repository.onResumed(ScreenResumed)
        }

        else -> {}
    }
}
