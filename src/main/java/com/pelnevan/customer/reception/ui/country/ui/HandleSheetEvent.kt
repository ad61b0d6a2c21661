/*
 * Maps each country-selector event to exactly one callback: CheckedEvent runs onCheckedAction, and
 * OtherEvent runs onOtherAction.
 */
package com.pelnevan.customer.reception.ui.country.ui

import countryselector.CheckedEvent
import countryselector.CountrySelectorEvent
import countryselector.OtherEvent

fun handleSheetEvent(
    event: CountrySelectorEvent,
    onCheckedAction: () -> Unit,
    onOtherAction: () -> Unit
) {
    when (event) {
        CheckedEvent -> onCheckedAction()
        OtherEvent -> onOtherAction()
    }
}
