/*
 * Sets the result state to true after a 500 ms delay.
 */
package com.gartetra.storeplus.ui.screen.scan

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun launcherResultAction(resultState: MutableState<Boolean?>) {
    delay(timeMillis = 500)
    resultState.value = true
}
