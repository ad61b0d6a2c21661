/*
 * Holds one shared composable lambda that draws a circular progress indicator centered in a
 * full-width box at least 300dp tall, for use as content inside an AnimatedVisibility scope.
 */
package com.gartetra.powerreviews.ui.read.mrn

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$MRNPowerReviewsOverviewScreenComposableKt` {
    // Loading indicator shown while the overview content is not yet available
    @JvmField
    public val `lambda-1`: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 300.dp)
        ) {
            // Alignment.Center is reachable because this runs in the Box's scope, and the minimum
            // height keeps the box from shrinking to the spinner's own size.
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
    }
}
