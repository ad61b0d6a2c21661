/*
 * Forwards each view-model UI event to handleScentEffect along with the screen's navigation, retry
 * and snackbar handlers.
 */
package com.pelnevan.customer.ui.scent.ui

import androidx.compose.material3.SnackbarHostState
import com.pelnevan.customer.ui.scent.data.ScentProfileViewModel
import flowutil.watch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

private suspend fun collectScentEvents(
    viewModel: ScentProfileViewModel,
    onNavigate: (String) -> Unit,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    snackbarHostState: SnackbarHostState,
    networkErrorMessage: String,
) {
    // collect suspends until the flow ends or the caller is cancelled, and events are handled one
    // at a time, so a visible snackbar holds back the next event.
    viewModel.uiEvents.watch("scent-profile")
        .onEach { event ->
            handleScentEffect(
                event = event,
                onNavigate = onNavigate,
                onBack = onBack,
                onRetry = onRetry,
                snackbarHostState = snackbarHostState,
                networkErrorMessage = networkErrorMessage,
            )
        }
        .collect()
}
