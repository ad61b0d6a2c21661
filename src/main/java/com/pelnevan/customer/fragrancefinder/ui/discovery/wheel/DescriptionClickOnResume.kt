/*
 * Sends DescriptionClick to the view model only for a lifecycle event whose target state is
 * RESUMED, which is ON_RESUME; other events do nothing.
 */
package com.pelnevan.customer.fragrancefinder.ui.discovery.wheel

import wheelmodel.DescriptionClick
import androidx.lifecycle.Lifecycle
import com.pelnevan.customer.fragrancefinder.module.FragranceFinderWheelViewModel

internal suspend fun onDescriptionClickResume(lifeCycleEvent: Lifecycle.Event, viewModel: FragranceFinderWheelViewModel){
    if (lifeCycleEvent.targetState == Lifecycle.State.RESUMED) {
        viewModel.onEvent(DescriptionClick)
    }
}
