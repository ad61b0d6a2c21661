/*
 * Sends FragranceFinderResumeEvent to the view model only for ON_RESUME, the one event whose
 * target state is RESUMED.
 */
package com.pelnevan.customer.fragrancefinder.ui.result

import uistate.FragranceFinderResumeEvent
import androidx.lifecycle.Lifecycle
import com.pelnevan.customer.fragrancefinder.module.FragranceFinderViewModel

fun FragranceFinderLifecycleEffect(
    event: Lifecycle.Event,
    module: FragranceFinderViewModel
) {
    // targetState throws for ON_ANY.
    if (event.targetState == Lifecycle.State.RESUMED) {
        module.handleEvent(FragranceFinderResumeEvent)
    }
}
