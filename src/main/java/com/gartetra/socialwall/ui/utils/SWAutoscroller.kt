/*
 * While autoscroll is true, repeatedly animates 50 pixel forward steps of 800 ms each whenever
 * isScrollInProgress reports idle, and restarts when autoscroll or key changes.
 */
package com.gartetra.socialwall.ui.utils

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.MutatePriority
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.animation.core.LinearEasing
import androidx.compose.foundation.gestures.ScrollableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ensureActive

// Keeps scrolling forward in short animated steps while autoscroll is on and no scroll is in progress
@Composable
fun ScrollableState.AutoScroll(autoscroll: Boolean, key: Any? = null) {
    LaunchedEffect(autoscroll, key) {
        snapshotFlow { this@AutoScroll.isScrollInProgress }
            .collect { isScrolling ->
                if (isScrolling) return@collect
                while (autoscroll) {
                    // prev holds the part of the 50 already consumed, so each frame scrolls only
                    // the difference: values 12.5 then 31 scroll 12.5 then 18.5.
                    var prev = 0f
                    try {
                        this@AutoScroll.scroll(MutatePriority.Default) {
                            animate(0f, 50f, animationSpec = tween(800, easing = LinearEasing)) { value, _ ->
                                prev += scrollBy(value - prev)
                            }
                        }
                    } catch (e: CancellationException) {
                        // Rethrows if the effect itself was cancelled; otherwise a competing
                        // scroll such as a drag interrupted the step, so wait for the next idle
                        // emission.
                        ensureActive()
                        return@collect
                    }
                }
            }
    }
}
