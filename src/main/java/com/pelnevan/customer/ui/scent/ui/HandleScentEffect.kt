/*
 * Maps each scent profile event to one UI action: navigation, back, retry, or a snackbar with the
 * network error text.
 */
package com.pelnevan.customer.ui.scent.ui

import androidx.compose.material3.SnackbarHostState
import scentprofile.ScentProfileEvent

/**
 * Executes the UI effect for a [ScentProfileEvent].
 */
internal suspend fun handleScentEffect(
    event: ScentProfileEvent,
    onNavigate: (String) -> Unit,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    snackbarHostState: SnackbarHostState,
    networkErrorMessage: String,
) {
    when (event) {
        is ScentProfileEvent.Navigate -> onNavigate(event.route)
        is ScentProfileEvent.Back -> onBack()
        ScentProfileEvent.Refresh -> onRetry()
        // showSnackbar suspends until the snackbar is dismissed, so the caller waits here.
        ScentProfileEvent.ShowSnackbar -> snackbarHostState.showSnackbar(networkErrorMessage)
    }
}
