/*
 * For the scent profile error screen, fires onResumed only on ON_RESUME, the one event targeting
 * RESUMED.
 */
package com.pelnevan.customer.ui.scent.ui.components.error

import androidx.lifecycle.Lifecycle

internal class ScentProfileErrorOnResumed(
    private val onResumed: () -> Unit,
) : suspend (Lifecycle.Event) -> Unit {
    override suspend operator fun invoke(event: Lifecycle.Event) {
        if (event.targetState == Lifecycle.State.RESUMED) {
            onResumed()
        }
    }
}
