/*
 * Routes one validation event to its callback: SuggestionSelected passes its globalAddressKey to
 * onSelect, while Done and Cancelled call onDone and onCancel.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.validation.ui

import addressvalidation.Cancelled
import addressvalidation.Done
import addressvalidation.SuggestionSelected
import addressvalidation.ValidationEvent

internal fun handleValidationEvent(
    event: ValidationEvent,
    onSelect: (String) -> Unit,
    onDone: () -> Unit,
    onCancel: () -> Unit,
) {
    when (event) {
        is SuggestionSelected -> onSelect(event.globalAddressKey)
        Done -> onDone()
        Cancelled -> onCancel()
    }
}
