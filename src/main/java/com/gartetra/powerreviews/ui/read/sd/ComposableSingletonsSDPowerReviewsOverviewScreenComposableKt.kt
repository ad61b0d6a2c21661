/*
 * Holds one composable lambda for an AnimatedVisibilityScope receiver: a spinner centered in a
 * full-width box. It is exposed both as a mutable field and through a getter.
 */
package com.gartetra.powerreviews.ui.read.sd

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsSDPowerReviewsOverviewScreenComposableKt {
    // Loading indicator centered in a full-width box at least 300dp high
    @JvmField
    var `finally`: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 300.dp)
        ) {
            // Modifier.align is usable here because the indicator is inside the Box's scope. The
            // minimum height keeps the spinner placed even when nothing else is shown.
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
    }

    /**
     * Returns the field as it is when called, so any reassignment of `finally` is seen by later
     * callers.
     */
    fun getFinally(): @Composable AnimatedVisibilityScope.() -> Unit {
        return `finally`
    }
}
