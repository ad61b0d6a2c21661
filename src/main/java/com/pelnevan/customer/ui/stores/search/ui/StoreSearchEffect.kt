package com.pelnevan.customer.ui.stores.search.ui

import actions.OnScreenResumed
import androidx.lifecycle.Lifecycle
import com.pelnevan.customer.ui.stores.search.data.StoreSearchViewModel

// Tells the view model whenever the screen reaches the resumed state.
suspend fun StoreSearchEffect(event: Lifecycle.Event, viewModel: StoreSearchViewModel) {
    // Only ON_RESUME targets RESUMED, so this runs again each time the screen returns.
    if (event.targetState == Lifecycle.State.RESUMED) {
        viewModel.onAction(OnScreenResumed)
    }
}
