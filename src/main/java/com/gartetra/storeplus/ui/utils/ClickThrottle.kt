/*
 * Waits 250 ms, then marks the shared click state true unless it is already set.
 */
package com.gartetra.storeplus.ui.utils

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun clickThrottle(buttonClicked: MutableState<Boolean>) {
    if (buttonClicked.value) return
    delay(250)
    buttonClicked.value = true
}
