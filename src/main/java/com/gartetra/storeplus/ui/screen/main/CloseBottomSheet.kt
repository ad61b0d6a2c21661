package com.gartetra.storeplus.ui.screen.main

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import sheet.SheetState

suspend fun closeBottomSheet(
    gridState: LazyStaggeredGridState,
    sheetState: SheetState,
) {
    // The grid step runs before the sheet closes, the same order homeOffsetLauncher uses.
    LazyStaggeredGridState.j(gridState, 0)
    sheetState.controller.close()
}
