/*
 * Calls onResumed only for events whose target state is RESUMED, that is ON_RESUME.
 */
package com.gartetra.storeplus.ui.screen.main

import androidx.lifecycle.Lifecycle

internal fun onSheetLifecycleEvent(
    event: Lifecycle.Event,
    onResumed: () -> Unit,
) {
    if (event.targetState == Lifecycle.State.RESUMED) {
        onResumed()
    }
}
