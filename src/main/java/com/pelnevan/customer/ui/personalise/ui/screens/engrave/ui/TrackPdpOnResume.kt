/*
 * Sends a tracking action for the given EngravePDP screen when a lifecycle event targets the
 * RESUMED state.
 */
package com.pelnevan.customer.ui.personalise.ui.screens.engrave.ui

import androidx.lifecycle.Lifecycle
import com.pelnevan.customer.common.entities.analytics.screen.AnalyticsScreen
import com.pelnevan.customer.ui.personalise.ui.screens.engrave.data.EngraveViewModel
import engraving.TrackScreenAction

fun trackPdpOnResume(event: Lifecycle.Event, viewModel: EngraveViewModel, pdp: AnalyticsScreen.EngravePDP) {
    // Of the lifecycle events, only ON_RESUME targets RESUMED, so each resume sends one action.
    if (event.targetState === Lifecycle.State.RESUMED) viewModel.onAction(TrackScreenAction(pdp))
}
