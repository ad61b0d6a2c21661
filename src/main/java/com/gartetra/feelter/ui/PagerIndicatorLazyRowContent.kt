/*
 * Emits one dot per pager page into a lazy row and fills the dot whose index equals the current
 * page with selectedColor. Two index rules pick unselected dots to draw at half scale.
 */
package com.gartetra.feelter.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp

internal fun LazyListScope.pagerIndicatorLazyRowContent(
    pageCount: Int,
    shape: RoundedCornerShape,
    indicatorSize: Dp,
    selectedColor: Color,
    unselectedColor: Color,
    currentPageState: State<Int>,
) {
    // Draws one dot per page.
    items(pageCount) {
        val currentPage = currentPageState.value
        val selected = it == currentPage
        // Before the middle page only the last dot qualifies. From the middle on, dots between
        // currentPage plus half the count and 5 minus that half qualify. Example: pageCount 4 and
        // page 0 mark only dot 3.
        val infiniteMode = currentPage < (pageCount / 2) && it >= (pageCount - 1)
                || currentPage >= (pageCount / 2) && it >= (currentPage + (pageCount / 2)) && it <= ((5 - (pageCount / 2)))
        // With pageCount 4 and currentPage 3, only dot 0 passes: 0 <= 1, 3 > 2 and 0 < 1.
        val edgeMode = it <= (currentPage - (pageCount / 2))
                && currentPage > (pageCount / 2)
                && it < (5 - pageCount)
        // Unselected dots at the edges of the visible range are shrunk to half size
        val scale: GraphicsLayerScope.() -> Unit = remember(selected, edgeMode, infiniteMode) {
            {
                with(this) {
                    val scaleVal = if (!selected && (edgeMode || infiniteMode)) .5f else 1f
                    scaleX = scaleVal
                    scaleY = scaleVal
                }
            }
        }
        // The graphicsLayer scale affects drawing only, so shrunk dots keep their full
        // indicatorSize layout slot.
        Box(
            modifier = Modifier
                .graphicsLayer(scale)
                .clip(shape)
                .size(indicatorSize)
                .background(if (selected) selectedColor else unselectedColor, shape)
                .then(Modifier),
        )
    }
}
