/*
 * Starts a coroutine that writes the offset state from the current tab: the given home offset on
 * Home, zero on any other tab.
 */
package com.gartetra.storeplus.ui.screen.main

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import com.gartetra.storeplus.ui.sheet.SheetState
import com.gartetra.storeplus.ui.state.WritableState
import com.gartetra.storeplus.ui.unit.HomeOffsetDp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun homeOffsetLauncher(
    scope: CoroutineScope,
    gridState: LazyStaggeredGridState,
    sheetState: SheetState,
    homeOffset: Float,
    tabState: WritableState,
    offsetState: WritableState,
) {
    scope.launch {
        // Leaving the home tab: reset the grid and close the sheet before recomputing the offset.
        if (tabState.value != SegmentedTab.Home) {
            gridState.scrollToItem(0)
            sheetState.controller.close()
            delay(25)
        }
        // The tab is read again after those suspensions, so a tab change during them decides the
        // offset; for example, homeOffset 48f gives HomeOffsetDp(48f) on Home and HomeOffsetDp(0f)
        // elsewhere.
        val offset = if (tabState.value == SegmentedTab.Home) homeOffset else 0f
        offsetState.value = HomeOffsetDp(offset)
    }
}
