/*
 * Waits 200 ms and then sets visibleState true; cancellation during the wait skips the write.
 */
package com.gartetra.storeplus.ui.screen.main

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

internal suspend fun revealAfterDelay(visibleState: MutableState<Boolean>) {
    delay(200)
    visibleState.value = true
}
