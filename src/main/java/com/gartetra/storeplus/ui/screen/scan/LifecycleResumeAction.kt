/*
 * Calls onResume only for lifecycle events whose target state is RESUMED, such as ON_RESUME.
 */
package com.gartetra.storeplus.ui.screen.scan

import androidx.lifecycle.Lifecycle

internal fun lifecycleResumeAction(event: Lifecycle.Event, onResume: () -> Unit) {
    if (event.targetState == Lifecycle.State.RESUMED) {
        onResume.invoke()
    }
}
