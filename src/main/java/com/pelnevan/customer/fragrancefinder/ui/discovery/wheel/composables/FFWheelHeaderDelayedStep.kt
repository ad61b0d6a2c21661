/*
 * Suspends for the given whole seconds, then sets drag progress to full and the home offset to
 * zero.
 */
package com.pelnevan.customer.fragrancefinder.ui.discovery.wheel.composables

import offset.HomeOffsetDp
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import kotlinx.coroutines.delay

suspend fun FFWheelHeaderDelayedStep(
    delayTimeInSeconds: Int,
    dragProgress: ParcelableSnapshotMutableFloatState,
    homeOffsetDp: MutableState<HomeOffsetDp>
) {
    // Multiplying an Int by 1000L gives a Long, so 5 seconds becomes 5000 ms without Int overflow;
    // zero or negative input does not wait.
    delay(delayTimeInSeconds * 1000L)
    dragProgress.floatValue = 1.0f
    homeOffsetDp.value = HomeOffsetDp(0)
}
