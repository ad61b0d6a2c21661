/*
 * Computes an entrance animation delay in milliseconds and an easing for a grid item from its
 * position and the grid's current scroll state, stepping 50 ms per row and per column.
 */
package com.gartetra.socialwall.ui.utils

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.Easing
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember

@Composable
internal fun LazyStaggeredGridState.calculateDelayAndEasing(
    index: Int,
    columns: Int,
): Pair<Int, Easing> {
    // Integer division gives row and column: index 7 with 3 columns yields row 2, column 1.
    val row = index / columns
    val column = index % columns

    val firstVisibleItemIndex: State<Int> =
        remember {
            derivedStateOf { this@calculateDelayAndEasing.firstVisibleItemIndex }
        }

    val visibleRows = layoutInfo.visibleItemsInfo.size
    val isScrollingUp = firstVisibleItemIndex.value < row

    val easingRow =
        when {
            visibleRows == 0 -> row
            isScrollingUp -> visibleRows + firstVisibleItemIndex.value - row
            else -> 1
        }

    val delayIncrement = 50

    // With 6 visible items and first index 0, that item gets (6+0-2)*50+50 = 250 and
    // LinearOutSlowIn; with first index 5, it gets 50-50 = 0 and FastOutSlowIn.
    return Pair(
        (easingRow * delayIncrement) + (column * delayIncrement * (if (!isScrollingUp && visibleRows != 0) -1 else 1)),
        if (!isScrollingUp && visibleRows != 0) FastOutSlowInEasing else LinearOutSlowInEasing,
    )
}
