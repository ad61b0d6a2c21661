/*
 * Dispatches one mini PDP effect: the two action effects invoke their callbacks, and the snackbar
 * effect shows the given message.
 */
package com.pelnevan.customer.ui.tab.products.minidpd.ui

import androidx.compose.material3.SnackbarHostState
import minipdp.FirstActionEffect
import minipdp.MiniPdpEffect
import minipdp.SecondActionEffect
import minipdp.ShowSnackbarEffect

internal suspend fun handleMiniPdpAction(
    action: MiniPdpEffect,
    onFirst: () -> Unit,
    onSecond: () -> Unit,
    snackbarHostState: SnackbarHostState,
    snackbarMessage: String,
) {
    when (action) {
        FirstActionEffect -> onFirst.invoke()
        SecondActionEffect -> onSecond.invoke()
        // showSnackbar suspends until the snackbar is dismissed, so this function returns only
        // then.
        ShowSnackbarEffect -> snackbarHostState.showSnackbar(snackbarMessage)
    }
}
