package com.pelnevan.customer.common.analytics

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.platform.LocalInspectionMode

/**
 * Runs [block] with [Analytics] once per [key] when composed; does nothing in
 * inspection mode (previews).
 */
@Composable
fun TrackingEffect(key: Any? = Unit, block: (Analytics) -> Unit) {
    // Previews register no effect at all, so block never runs there.
    if (LocalInspectionMode.current) return
    // Block runs on entering composition and again each time key changes; with the default Unit,
    // only once per entry.
    DisposableEffect(key) {
        block(Analytics)
        // Nothing to release on dispose.
        object : DisposableEffectResult {
            override fun dispose() {
            }
        }
    }
}

/**
 * True if the item at [index] is in the list's currently visible items.
 */
internal fun LazyListState.isListItemVisible(index: Int): Boolean =
    layoutInfo.visibleItemsInfo.any { it.index == index }

/**
 * True if the item at [index] is in the grid's currently visible items.
 */
internal fun LazyGridState.isGridItemVisible(index: Int): Boolean =
    layoutInfo.visibleItemsInfo.any { it.index == index }
