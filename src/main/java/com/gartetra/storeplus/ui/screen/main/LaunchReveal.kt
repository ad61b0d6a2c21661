/*
 * Starts revealAfterDelay in the scope and returns at once; cancelling the scope first skips the
 * reveal.
 */
package com.gartetra.storeplus.ui.screen.main

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun launchReveal(
    scope: CoroutineScope,
    visibleState: MutableState<Boolean>,
) {
    scope.launch {
        revealAfterDelay(visibleState)
    }
}
