package com.pelnevan.customer.ui.tab.products.plp.sort

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import results.observeResult
import sorting.ScreenResumed
import sorting.SortResult

// Invokes onSortClick for every result delivered under the "sort" key
internal suspend fun collectSortEvents(viewModel: SortViewModel, onSortClick: () -> Unit) {
    observeResult(viewModel.navigationResults, "sort").onEach {
        when (it) {
            // Results other than SortResult match no branch and are ignored.
            SortResult -> onSortClick()
        }
    }.collect()
}

// Notifies the view model whenever the screen reaches the RESUMED state
internal suspend fun onSortScreenLifecycleEvent(event: Lifecycle.Event, sortState: SortViewModel) {
    // Only ON_RESUME has RESUMED as its target state, so other events are skipped.
    if (event.targetState == Lifecycle.State.RESUMED) {
        sortState.onEvent(ScreenResumed)
    }
}
