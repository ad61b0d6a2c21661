/*
 * Calls onReset only for lifecycle events whose target state is RESUMED, which is just ON_RESUME.
 */
package com.gartetra.storeplus.ui.screen.favorites

import androidx.lifecycle.Lifecycle

internal fun onLifecycleResumed(event: Lifecycle.Event, onReset : () -> Unit) {
    if (event.targetState == Lifecycle.State.RESUMED) {
        onReset()
    }
}
