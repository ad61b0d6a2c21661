/*
 * Feeds every event from the view model's flow, tagged "country-selector", to handleSheetEvent
 * with both callbacks. It suspends until the flow ends or the calling coroutine is cancelled.
 */
package com.pelnevan.customer.reception.ui.country.ui

import com.pelnevan.customer.reception.ui.country.data.CountrySelectorViewModel
import flows.tagged
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

suspend fun collectSheetEvents(
    viewModel: CountrySelectorViewModel,
    onCheckedAction: () -> Unit,
    onOtherAction: () -> Unit
) {
    viewModel.events
        .tagged("country-selector")
        .onEach { handleSheetEvent(it, onCheckedAction, onOtherAction) }
        .collect()
}
