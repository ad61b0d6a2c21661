/*
 * Waits one second, then passes the scanned value to onScanned when it is not null.
 */
package com.gartetra.storeplus.ui.screen.scan

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun scannedValueAction(
     scannedValue: MutableState<String?>,
     onScanned: (String) -> Unit
) {
    delay(timeMillis = 1000)
    // The state is read after the delay, so a value set during the wait is the one used.
    scannedValue.value?.let(onScanned)
}
