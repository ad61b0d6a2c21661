/*
 * Subscribes to StorePlusEvent values observed under the "scent-profile" key and hands each one,
 * in order, to the matching callback or to the snackbar host; the function suspends until that
 * stream finishes.
 */
package com.pelnevan.customer.ui.storeplus

import actions.RefreshAction
import actions.UrlCallback
import androidx.compose.material3.SnackbarHostState
import com.pelnevan.customer.ui.scent.data.ScentDataSource
import events.Dismiss
import events.Refresh
import events.SnackbarRequest
import events.StorePlusEvent
import events.UrlClick
import flows.ScentFlows
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import state.ScreenState

// Collects scent-profile events and routes each one to its handler.
internal suspend fun collectScentProfile(
    scentDataSource: ScentDataSource,
    onUrlClick: UrlCallback,
    onDismiss: () -> Unit,
    onRefresh: RefreshAction,
    screenState: ScreenState,
    snackbarHostState: SnackbarHostState,
    snackbarMessage: String,
) {
    // The collect below keeps this call suspended while events keep arriving, so it needs its own
    // coroutine if the caller must carry on.
    ScentFlows.observe<StorePlusEvent>(
        scentDataSource.context,
        "scent-profile",
    ).onEach { event ->
        when (event) {
            is UrlClick -> onUrlClick(event.url)
            is Dismiss -> onDismiss()
            // Refresh and SnackbarRequest are matched by equality as single objects, not by type
            // like the branches above.
            Refresh -> onRefresh()
            // showSnackbar suspends until the snackbar is dismissed or times out, so later events
            // wait until then.
            SnackbarRequest -> snackbarHostState.showSnackbar(snackbarMessage)
        }
    }.collect()
}
