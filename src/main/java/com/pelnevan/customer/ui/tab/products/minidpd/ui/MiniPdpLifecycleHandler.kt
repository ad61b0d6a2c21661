/*
 * Sends MiniPdpResumed to the view model when a lifecycle event moves to the resumed state.
 */
package com.pelnevan.customer.ui.tab.products.minidpd.ui

import androidx.lifecycle.Lifecycle
import com.pelnevan.customer.ui.tab.products.minidpd.data.MiniPdpViewModel
import minipdp.MiniPdpResumed

internal fun onMiniPdpLifecycleEvent(
    event: Lifecycle.Event,
    viewModel: MiniPdpViewModel,
) {
    // Only ON_RESUME has RESUMED as its target state. ON_PAUSE targets STARTED, so it is ignored.
    if (event.targetState ==
        Lifecycle.State.RESUMED
    ) {
        viewModel.onEvent(MiniPdpResumed)
    }
}
