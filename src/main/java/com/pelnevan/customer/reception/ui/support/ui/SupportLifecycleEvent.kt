/*
 * Runs the view model's onResume only when an event's target state is RESUMED, that is ON_RESUME.
 */
package com.pelnevan.customer.reception.ui.support.ui

import androidx.lifecycle.Lifecycle
import com.pelnevan.customer.reception.ui.support.data.SupportViewModel

internal suspend fun SupportViewModel.onLifecycleEvent(event: Lifecycle.Event) {
    if (event.targetState == Lifecycle.State.RESUMED) onResume()
}
