/*
 * Wraps content in AnimatedVisibility so that it fades in and out whenever visible changes.
 */
package com.pelnevan.customer.common.ui.composables.visibility

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable

@Composable
fun FadeInOut(visible: Boolean, durationMillis: Int = 500, content: @Composable () -> Unit) {
    // Both fades use the same tween length, so durationMillis = 200 makes showing and hiding take
    // 200 ms each.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(tween(durationMillis = durationMillis)),
        exit = fadeOut(tween(durationMillis = durationMillis)),
        content = {
            content()
        }
    )
}
