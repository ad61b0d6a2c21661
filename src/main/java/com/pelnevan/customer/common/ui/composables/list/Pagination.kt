/*
 * Adds one grid row holding a centered progress spinner to a lazy grid, plus a preview showing it
 * in a two-column grid.
 */
package com.pelnevan.customer.common.ui.composables.list

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Adds loading item to list of items
 */
fun LazyGridScope.addVerticalGridPaginationLoading(columnCount: Int = 2) {
    // Spanning columnCount cells makes the row full width only when it equals the grid's column
    // count.
    item(span = {
        GridItemSpan(columnCount)
    }, content = {
        Box(modifier = Modifier.fillMaxWidth().height(100.dp)) {
            // Calling fillMaxWidth then wrapContentWidth centers the spinner at its natural size
            // inside the 100 dp box.
            CircularProgressIndicator(
                modifier = Modifier.fillMaxWidth().wrapContentWidth().align(Alignment.Center)
            )
        }
    })
}

@Composable
private fun VerticalGridPaginationLoadingPreview() {
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.fillMaxWidth()
    ) {
        // The default columnCount of 2 matches the Fixed(2) columns above.
        addVerticalGridPaginationLoading()
    }
}
