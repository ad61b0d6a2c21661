/*
 * Routes "engraving" events to callbacks like the sheet variant, but a results event also fires
 * onSettled once its items are delivered. An empty event calls only onEmpty, so onSettled marks
 * results only.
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
suspend fun CoroutineScope.collectEngraveState(
    viewModel: EngraveViewModel,
    onEmpty: () -> Unit,
    onResults: (List<Any>) -> Unit,
    onSettled: () -> Unit,
) {
    viewModel.events
        .eventFlow("engraving")
        .onEach { state ->
            when (state) {
                EngraveEmptyEvent -> onEmpty.invoke()
                is EngraveResultsEvent ->{
                    onResults.invoke(state.items)
                    // Called after onResults returns, so the settled callback runs once the items
                    // have been handed over.
                    onSettled.invoke()
                }

            }
        }
        .collect()
}
