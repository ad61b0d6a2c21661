/*
 * Sends ScreenResumedAction only for events whose target state is RESUMED, which means ON_RESUME.
 * Every other lifecycle event is ignored.
 */
package com.pelnevan.customer.reception.ui.country.ui

import androidx.lifecycle.Lifecycle
import com.pelnevan.customer.reception.ui.country.data.CountrySelectorViewModel
import countryselector.ScreenResumedAction

suspend fun dispatchOnResumed(event: Lifecycle.Event, viewModel: CountrySelectorViewModel) {
    if (event.targetState == Lifecycle.State.RESUMED)
        viewModel.dispatch(ScreenResumedAction)
}
