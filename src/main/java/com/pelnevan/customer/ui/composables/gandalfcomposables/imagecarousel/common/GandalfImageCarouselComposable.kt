/*
 * Lays out an image carousel as a title above a horizontally scrolling row of the carousel's
 * banners. Each banner is drawn by GandalfImageCarouselItem, which gets the banner, the parent
 * carousel, its index and the click callback. The second callback reports the carousel, the banner
 * and the index from an effect attached to each row item.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables.imagecarousel.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.gartetra.aswgandalf.model.GandalfComponent
import com.pelnevan.customer.ui.tab.home.data.LinkInteraction
import com.gartetra.aswgandalf.model.GandalfImageCarouselComponent
import com.pelnevan.customer.ui.composables.gandalfcomposables.imagecarousel.components.GandalfImageCarouselItem
import com.pelnevan.customer.ui.composables.gandalfcomposables.imagecarousel.components.GandalfImageCarouselTitle

/**
 * onClick is handed unchanged to every item. onPageSelected is called only from the per-item
 * effects, never directly.
 */
@Composable
fun GandalfImageCarouselComposable(
    item: GandalfImageCarouselComponent,
    modifier: Modifier = Modifier,
    onClick: (LinkInteraction) -> Unit,
    onPageSelected: (
        GandalfImageCarouselComponent,
        GandalfComponent,
        Int,
    ) -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {

        // The title reads the whole carousel component and sits above the row, aligned to the
        // start edge.
        GandalfImageCarouselTitle(item)

        LazyRow {
            // A null banner list shows an empty row. onPageSelected runs once when each item enters
            // composition, so it fires as items scroll into view but not on recomposition.
            itemsIndexed(
                items = item.gandalfBanners.orEmpty()
            ) { index, component ->
                LaunchedEffect(item, component, index) {
                    // The parent carousel is one of the effect keys, so a new carousel object
                    // reruns this report for each composed banner even when the index stays the
                    // same.
                    onPageSelected(item, component, index)
                }
                // Every item gets the same onClick and the same parent carousel, so only the
                // banner and index tell items apart.
                GandalfImageCarouselItem(
                    gandalfComponent = component,
                    onClick = onClick,
                    item = item,
                    index = index
                )
            }
        }
    }
}
