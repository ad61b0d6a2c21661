/*
 * Reports a screen view for the full-screen wrap on each lifecycle resume.
 */
package com.pelnevan.customer.ui.personalise.ui.screens.wrap.ui

import androidx.lifecycle.Lifecycle
import com.pelnevan.customer.common.entities.analytics.screen.AnalyticsScreen
import com.pelnevan.customer.ui.personalise.ui.screens.wrap.data.WrapViewModel
import wrapcontract.TrackScreen

private fun wrapScreenLifecycle(event: Lifecycle.Event, viewModel: WrapViewModel, pdp: AnalyticsScreen.WrapPDP) {
    // Only ON_RESUME targets RESUMED, so ON_START and ON_PAUSE events dispatch nothing.
    if (event.targetState == Lifecycle.State.RESUMED) viewModel.dispatch(TrackScreen(pdp))
}
