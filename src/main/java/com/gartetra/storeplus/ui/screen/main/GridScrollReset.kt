/*
 * Scrolls the grid so item index 1 sits at the top with zero offset.
 */
package com.gartetra.storeplus.ui.screen.main

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState

suspend fun gridScrollReset(
    gridState: LazyStaggeredGridState,
) {
    gridState.scrollToItem(1, 0)
}
