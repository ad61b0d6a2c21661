/*
 * Scrolls the grid back to its first item, then closes the sheet, one after the other.
 */
package com.gartetra.storeplus.ui.screen.main

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import com.gartetra.storeplus.ui.sheet.SheetState

suspend fun closeBottomSheet(
    gridState: LazyStaggeredGridState,
    sheetState: SheetState,
) {
    gridState.scrollToItem(0)
    sheetState.controller.close()
}
