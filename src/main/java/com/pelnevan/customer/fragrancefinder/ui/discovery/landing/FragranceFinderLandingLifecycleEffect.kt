package com.pelnevan.customer.fragrancefinder.ui.discovery.landing

import actions.ResumeAction
import androidx.lifecycle.Lifecycle
import com.pelnevan.customer.fragrancefinder.module.FragranceFinderModule

/**
 * Passes lifecycle events on to the module, and reacts only when the screen resumes.
 */
internal class FragranceFinderLandingLifecycleEffect(
    private val module: FragranceFinderModule,
) {

    public suspend operator fun invoke(lifecycleEvent: Lifecycle.Event) {
        // Only ON_RESUME has RESUMED as its target state, so every other event does nothing.
        if (lifecycleEvent.targetState == Lifecycle.State.RESUMED) {
            module.onResumed(action = ResumeAction)
        }
    }
}
