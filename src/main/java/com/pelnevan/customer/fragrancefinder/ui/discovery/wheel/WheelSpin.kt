/*
 * Animates the Compose rotation value to the rotation stored in the wheel state over four seconds
 * with WheelEasing, and calls onSpinFinished only if the animation runs to its end.
 */
package com.pelnevan.customer.fragrancefinder.ui.discovery.wheel

import wheelmodel.WheelUiState
import easing.WheelEasing
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationEndReason
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

internal suspend fun spinWheel(
    wheelState: WheelUiState,
    rotation: Animatable<Float, AnimationVector1D>,
    onSpinFinished: () -> Unit
){
    // A stored rotation of 0 skips the animation and never calls onSpinFinished.
    if (wheelState.rotation == 0f) return

    val result = rotation.animateTo(
        targetValue = wheelState.rotation,
        animationSpec = tween(
            durationMillis = 4000,
            easing = WheelEasing(0)
        )
    )

    if (result.endReason == AnimationEndReason.Finished) onSpinFinished()
}
