/*
 * Assigns a fixed value straight to the progress state, with no tweening.
 */
package com.pelnevan.customer.ui.storeplus.loyalty

import androidx.compose.runtime.MutableFloatState

private suspend fun animateProgress(progress: MutableFloatState) {
    progress.floatValue = 4.9f
}
