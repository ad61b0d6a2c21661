/*
 * Routes each event from the view model's "engraving" stream to one of two callbacks: an empty
 * event calls onEmpty, and a results event hands its items to onResults.
 */
package com.pelnevan.customer.ui.personalise.ui.screens.engrave.ui

import com.pelnevan.customer.ui.personalise.ui.screens.engrave.data.EngraveViewModel
import engraving.EngraveEmptyEvent
import engraving.EngraveResultsEvent
import flows.eventFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

// Collects the "engraving" events until the calling effect is cancelled.
suspend fun CoroutineScope.collectEngraveSheetState(
    viewModel: EngraveViewModel,
    onEmpty: () -> Unit,
    onResults: (List<Any>) -> Unit,
) {
    // The collect() call at the end suspends here, so no code after this call in the caller's
    // coroutine runs while collection continues.
    viewModel.events
        .eventFlow("engraving")
        .onEach { state ->
            when (state) {
                // The when has no else branch, so any other event type is skipped without a
                // callback.
                EngraveEmptyEvent -> onEmpty.invoke()
                is EngraveResultsEvent -> onResults.invoke(state.items)
            }
        }
        .collect()
}
