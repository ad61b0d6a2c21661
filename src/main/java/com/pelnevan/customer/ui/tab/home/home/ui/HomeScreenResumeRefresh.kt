package com.pelnevan.customer.ui.tab.home.home.ui

import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import com.pelnevan.customer.ui.tab.home.home.data.HomeViewModel
import homestate.HomeRefreshEvent
import homestate.HomeUiState

/** Requests a refresh when the screen reaches RESUMED while the home state is not loading. */
internal fun onHomeLifecycleEvent(
    event: Lifecycle.Event,
    viewModel: HomeViewModel,
    state: State<HomeUiState>,
) {
    // targetState is RESUMED only for ON_RESUME, so this runs on every return to the foreground.
    if (event.targetState == Lifecycle.State.RESUMED) {
        val uiState = state.value
        // Skipped while loading so a refresh does not overlap a load in progress.
        if (!uiState.isLoading) {
            viewModel.onEvent(HomeRefreshEvent)
        }
    }
}
