/*
 * Reports a screen view on each lifecycle resume for whichever AnalyticsScreen the caller passes.
 */
package com.pelnevan.customer.ui.personalise.ui.screens.wrap.ui

import androidx.lifecycle.Lifecycle
import com.pelnevan.customer.common.entities.analytics.screen.AnalyticsScreen
import com.pelnevan.customer.ui.personalise.ui.screens.wrap.data.WrapViewModel
import wrapcontract.TrackScreen

private fun wrapSheetLifecycle(event: Lifecycle.Event, viewModel: WrapViewModel, screen: AnalyticsScreen) {
    // Only ON_RESUME has RESUMED as its target state, so each resume sends exactly one
    // TrackScreen.
    if (event.targetState == Lifecycle.State.RESUMED) viewModel.dispatch(TrackScreen(screen))
}
