package com.gartetra.storeplus.ui.screen.main.composable

import androidx.lifecycle.Lifecycle

// Runs the action whenever the lifecycle event leads to the RESUMED state.
internal fun storePlusScanProductLifecycle(
    event: Lifecycle.Event,
    action: () -> Unit,
) {
    // Only ON_RESUME targets RESUMED, so this reruns on every return to foreground.
    if (event.targetState == Lifecycle.State.RESUMED) {
        action()
    }
}
