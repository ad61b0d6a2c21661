/*
 * Subscribes to the "address-validation" events for the view model's service and passes each one,
 * in arrival order, to handleValidationEvent.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.validation.ui

import com.pelnevan.customer.ui.tab.cart.delivery.validation.data.AddressValidationViewModel
import components.EventFlows
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

private suspend fun collectValidationEvents(
    viewModel: AddressValidationViewModel,
    onSelect: (String) -> Unit,
    onDone: () -> Unit,
    onCancel: () -> Unit,
) {
    // collect() suspends the caller until this flow completes or the coroutine is cancelled.
    EventFlows.eventsFor(viewModel.service, "address-validation")
        .onEach { event -> handleValidationEvent(event, onSelect, onDone, onCancel) }
        .collect()
}
