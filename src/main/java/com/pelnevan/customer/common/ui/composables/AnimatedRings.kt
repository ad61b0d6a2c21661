/*
 * Draws a fixed circle with concentric outer rings whose opacity pulses in a repeating cycle.
 * AnimatedRings drives one shared animated value and derives each ring's alpha from it with a
 * per-ring offset, so inner rings light up earlier and more strongly than outer ones.
 * AnimatedRingsComposable stacks the fixed circle and the rings centered in one Box.
 */
package com.pelnevan.customer.common.ui.composables

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

import kotlin.math.max
import kotlin.math.roundToInt

@Composable
fun AnimatedRings(durationMillis: Int, ringCount: Int) {
    val transitionState = remember { MutableTransitionState(0f) }
    transitionState.targetState = 1f
    var progress1 by remember { mutableStateOf(0f) }
    // Rises from 0 to 1 over the first 75% of each period, then falls back to 0; for 2000ms the
    // peak is at 1500ms.
    val animatedScale by animateFloatAsState(
        targetValue = progress1,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                this.durationMillis = durationMillis
                1f at (durationMillis * 0.75).roundToInt()
                0f at durationMillis
            },
            repeatMode = RepeatMode.Restart
        )
    )

    // Runs after composition and moves the target from 0 to 1, which starts the repeating
    // animation.
    SideEffect {
        progress1 = 1f
    }

    val primary = MaterialTheme.colorScheme.primary

    for (i in 0 until ringCount) {
        // For i = 0 the stroke is 4.5dp, and for i = 5 it is 0.75dp.
        val scale = (6-i) * 0.75
        // With 6 rings and a peak value of 1, ring 0 reaches alpha 0.6 and ring 5 reaches 0.1.
        // Each ring stays invisible until the animated value passes 1 - (ringCount - i) / 10.
        val progress: Float = max(0f, animatedScale + (ringCount - i).toFloat() / 10 - 1f)
        // Each ring is drawn in its own Canvas and centered by the parent Box, so all the circles
        // share one center.
        Canvas(modifier = Modifier) {

            drawCircle(
                color = primary,
                radius = (38 + i * 16).dp.toPx(),
                alpha = progress,
                style = Stroke(
                    width = scale.toFloat().dp.toPx()
                )
            )
        }
    }
}


@Composable
fun AnimatedRingsComposable(modifier: Modifier = Modifier, color: Color = MaterialTheme.colorScheme.primary) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Canvas(modifier = Modifier) {
            drawCircle(
                color = color,
                radius = 22.dp.toPx(),
                alpha = 1f,
                style = Stroke(
                    width = 6.dp.toPx()
                )
            )
        }
        // Six rings with radii from 38dp to 118dp, in 16dp steps, around the fixed 22dp circle,
        // repeating every 2000ms.
        AnimatedRings(2000, 6)
    }
}
