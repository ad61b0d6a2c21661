/*
 * Runs the stored callback only for ON_RESUME, the single lifecycle event whose target state is
 * RESUMED.
 */
package com.pelnevan.customer.ui.scent.ui.components

import androidx.lifecycle.Lifecycle

internal class ScentDescriptionOnResumed(
    private val onResumed: () -> Unit,
) : suspend (Lifecycle.Event) -> Unit {
    override suspend operator fun invoke(event: Lifecycle.Event) {
        if (event.targetState == Lifecycle.State.RESUMED) {
            onResumed()
        }
    }
}
