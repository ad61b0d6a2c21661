package com.pelnevan.customer.fragrancefinder.ui.discovery.result.composables

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

/**
 * Starts the rotation animation for circular progress.
 *
 * Before the rotation animation is started, the progress is
 * set to 1 and the animation is set to visible.
 *
 * The rotation animation repeats indefinitely.
 */
private suspend fun FFFlowResultLoadingRotation(
    rotationAnimatable: Animatable<Float, AnimationVector1D>,
    progressState: MutableFloatState,
    visibleState: MutableState<Boolean>,
    rotationState: MutableFloatState
) {
    // These are set before animateTo because an infiniteRepeatable animation suspends until
    // cancelled, so no code after it would ever run.
    progressState.floatValue = 1f
    visibleState.value = true

    // Rotation animation (infinite rotation across 360 degrees)
    rotationAnimatable.animateTo(
        targetValue = rotationState.floatValue + 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = FFFlowResultLoadingDurationMillis,
                easing = LinearEasing // Ensures consistent speed
            ),
            repeatMode = RepeatMode.Restart
        )
    ) {
        // Mirrors each frame's angle into rotationState. The target is read once, so a start of
        // 90f animates towards 450f.
        rotationState.floatValue = value
    }
}

/**
 * One full 360-degree turn per cycle, which with linear easing is 0.36 degrees per millisecond.
 */
private const val FFFlowResultLoadingDurationMillis = 1000
