/*
 * Sends ScreenResumed to the view model for each lifecycle event whose target is RESUMED. In
 * androidx only ON_RESUME has that target, so other events do nothing.
 */
package com.pelnevan.customer.fragrancefinder.ui.discovery.flow

import androidx.lifecycle.Lifecycle
import com.pelnevan.customer.fragrancefinder.module.FragranceFinderSearchViewModel
import model.ScreenResumed

internal class FragranceFinderSearchResumeEffect(
    private val viewModel: FragranceFinderSearchViewModel,
) {
    suspend fun invokeSuspend(event: Lifecycle.Event) {
        if (event.targetState == Lifecycle.State.RESUMED) {
            viewModel.onEvent(ScreenResumed)
        }
    }
}
