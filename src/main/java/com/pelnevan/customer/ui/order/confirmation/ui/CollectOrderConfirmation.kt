/*
 * Collects the order confirmation screen's event flow and hands message events and item selections
 * to the caller's callbacks. The call suspends until the flow completes or the coroutine is
 * cancelled.
 */
package com.pelnevan.customer.ui.order.confirmation.ui

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.ui.order.confirmation.data.OrderConfirmationViewModel
import confirmationevents.ConfirmationItemSelected
import confirmationevents.MessageEvent
import flows.ScreenFlows
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import messages.Message

/**
 * Because collect() does not return while the flow is active, callers need to launch this in its
 * own coroutine.
 */
suspend fun CoroutineScope.collectOrderConfirmation(
    repository: OrderConfirmationViewModel,
    onMessage: (Message) -> Unit,
    onItemSelected: (product: Product, qty: Int) -> Unit
) {
    // Forwards each screen event to its callback until the scope is cancelled.
    ScreenFlows.forScreen(repository.events, "order_confirmation").onEach {
        // Events of any other type match no branch and are dropped without invoking a callback.
        when (it) {
            is MessageEvent -> onMessage(it.message)
            is ConfirmationItemSelected -> onItemSelected(it.product, it.quantity)
        }
    }.collect()
}
