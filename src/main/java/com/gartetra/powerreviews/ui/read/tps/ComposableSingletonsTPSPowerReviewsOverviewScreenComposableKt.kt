/*
 * Holds one shared composable lambda that fills the width with a box at least 300dp tall and spins
 * an indeterminate progress indicator in its centre. It is typed as animated-visibility content,
 * but it never reads that scope.
 */
package com.gartetra.powerreviews.ui.read.tps

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The lambda is built once when the object initialises and is then reused, instead of being
 * created again on each composition.
 */
internal object `ComposableSingletons$TPSPowerReviewsOverviewScreenComposableKt` {
    /**
     * There is no skip check here, so the body runs every time it is invoked. i is read only by
     * tracing.
     */
    val lambda1 =
        composableLambdaInstance(673384284, false) { AnimatedVisibilityScope: AnimatedVisibilityScope, composer: Composer, i: Int ->
            if (isTraceInProgress()) {
                // The same key is passed as the lambda's own key, which ties the trace section to
                // this lambda.
                traceEventStart(
                    673384284,
                    i,
                    -1,
                    "com.gartetra.powerreviews.ui.read.tps.ComposableSingletons\$TPSPowerReviewsOverviewScreenComposableKt.lambda-1.<anonymous> (TPSPowerReviewsOverviewScreenComposable.kt:271)"
                )
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 300.dp)
            ) {
                // Without align from the Box scope, the indicator would sit at the top-left
                // corner.
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
}
