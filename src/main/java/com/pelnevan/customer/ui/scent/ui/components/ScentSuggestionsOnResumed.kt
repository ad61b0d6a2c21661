/*
 * Calls onResumed only for ON_RESUME, because no other lifecycle event targets the RESUMED state.
 */
package com.pelnevan.customer.ui.scent.ui.components

import androidx.lifecycle.Lifecycle

internal class ScentSuggestionsOnResumed(
    private val onResumed: () -> Unit,
) : suspend (Lifecycle.Event) -> Unit {
    override suspend operator fun invoke(event: Lifecycle.Event) {
        if (event.targetState == Lifecycle.State.RESUMED) {
            onResumed()
        }
    }
}
