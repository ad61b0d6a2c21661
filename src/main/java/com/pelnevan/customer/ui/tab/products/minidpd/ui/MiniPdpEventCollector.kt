/*
 * Passes each effect from the view model, wrapped by asEventFlow, to handleMiniPdpAction in the
 * order the effects arrive.
 */
package com.pelnevan.customer.ui.tab.products.minidpd.ui

import androidx.compose.material3.SnackbarHostState
import com.pelnevan.customer.ui.tab.products.minidpd.data.MiniPdpViewModel
import common.asEventFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

internal suspend fun collectMiniPdpEvents(
    viewModel: MiniPdpViewModel,
    onFirst: () -> Unit,
    onSecond: () -> Unit,
    snackbarHostState: SnackbarHostState,
    snackbarMessage: String,
) {
    // Effects are handled one at a time, so a snackbar that is still showing delays the ones after
    // it. collect() suspends until the flow ends or the calling coroutine is cancelled.
    viewModel.effects.asEventFlow("mini-pdp").onEach { action ->
        handleMiniPdpAction(action, onFirst, onSecond, snackbarHostState, snackbarMessage)
    }.collect()
}
