package com.gartetra.feelter.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

/**
 * Suspends until the animated scroll ends; currentItem is read once, at call time.
 */
internal suspend fun LazyListState.scrollToCurrentItem(
    currentItem: State<Int>,
    centerOffset: Float,
) {
    // In pixels: width 1080 and centerOffset 100 give scrollOffset 50 - 540 = -490.
    val viewportWidth = layoutInfo.viewportSize.width
    // Offset the target item so that it ends up centred
    animateScrollToItem(
        index = currentItem.value,
        scrollOffset = (centerOffset / 2 - viewportWidth / 2).toInt(),
    )
}
