/*
 * Maps lifecycle events to resume signals for the callback.
 */
package com.pelnevan.customer.fragrancefinder.ui.discovery.result

import androidx.lifecycle.Lifecycle
import searchresult.ResumeSignal

internal class ResumeSignalCollector(
    private val onEvent: (ResumeSignal) -> Unit,
    private val suppressed: Boolean,
) {
    suspend fun collect(event: Lifecycle.Event) {
        // Only ON_RESUME targets RESUMED, and a suppressed instance never emits because
        // suppression is fixed at construction.
        if (event.targetState == Lifecycle.State.RESUMED && !suppressed) {
            onEvent(ResumeSignal)
        }
    }
}
