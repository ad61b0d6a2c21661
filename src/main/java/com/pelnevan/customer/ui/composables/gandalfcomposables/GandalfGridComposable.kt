/*
 * Renders content blocks as two-column grids of fixed height, built from either one top-categories
 * component or a flat list of components. With a top-categories component, each nested
 * category-feature item becomes a 258dp image tile with an optional black title bar. Otherwise,
 * each banner becomes a rounded image whose aspect ratio comes from its horizontal and vertical
 * lengths, and horizontally long banners span both columns. In both modes a tap becomes a
 * LinkInteraction carrying the item, its index, title and link, and is passed to onOpenLink.
 * gridWidth turns a cell count into the explicit height each grid is given.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartetra.aswgandalf.model.GandalfBannerBlockSlotComponent
import com.gartetra.aswgandalf.model.GandalfBlockSlotComponent
import com.gartetra.aswgandalf.model.GandalfCategoryFeatureComponent
import com.gartetra.aswgandalf.model.GandalfComponent
import com.gartetra.aswgandalf.model.GandalfTopCategoriesComponent
import com.skydoves.landscapist.ImageOptions
import com.pelnevan.customer.common.theme.mixedFontFamily
import com.pelnevan.customer.common.ui.composables.RemoteImage
import com.pelnevan.customer.ui.tab.home.data.LinkInteraction

/**
 * When gandalfComponent is non-null, only its nested items are shown and gandalfComponents is
 * ignored. The list is used only when gandalfComponent is null, and when both are null nothing is
 * drawn. The elvis after let works because the let block yields Unit, which is non-null, so run is
 * reached only when the component is null.
 */
@Composable
fun GandalfGridComposable(
    gandalfComponent: GandalfTopCategoriesComponent? = null,
    gandalfComponents: List<GandalfComponent>? = null,
    onOpenLink: (LinkInteraction) -> Unit,
    modifier: Modifier = Modifier
) {
    gandalfComponent?.let { topCategoriesComponent ->
        Column(
            modifier = modifier
        ) {
            // The grid takes its height from gridWidth instead of measuring its items, so the
            // 258dp tile height below and the 266dp per row in gridWidth have to stay in step.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier
                    .height(
                        height = gridWidth(
                            (topCategoriesComponent.gandalfNestedComponents?.size ?: 0)
                        )
                    )
                    .padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(space = 8.dp),
                verticalArrangement = Arrangement.spacedBy(space = 8.dp)
            ) {
                // Every nested component takes a cell and is counted in the height, but only
                // GandalfCategoryFeatureComponent items draw anything, so other types leave an
                // empty cell. A null nested list gives an empty grid 0dp tall.
                itemsIndexed(topCategoriesComponent.gandalfNestedComponents ?: listOf()) {
                        index, item ->
                    if (item is GandalfCategoryFeatureComponent) {
                        val topCategories = item
                        // Only the displayed title is uppercased, and the LinkInteraction keeps
                        // the title as received. A missing title becomes an empty string, which
                        // FeatureComponent treats as having no title bar.
                        val topCategoriesTitle = topCategories.title?.uppercase() ?: ""
                        // Here parent is the top-categories component, while the banner branch
                        // passes null. index is the position in the nested list and counts
                        // non-feature items too.
                        FeatureComponent(
                            title = topCategoriesTitle,
                            imageUrl = topCategories.media?.url ?: "",
                            modifier = Modifier
                                .height(height = 258.dp),
                            onClick = {
                                onOpenLink(
                                    LinkInteraction(
                                        parent = topCategoriesComponent,
                                        child = topCategories,
                                        index = index,
                                        title = topCategories.title ?: "",
                                        url = topCategories.urlLink ?: ""
                                    )
                                )
                            }
                        )
                    }
                }
            }
        }
    } ?: run {
        // Worked example of the count below: banners with horizontal lengths SHORT, LONG, SHORT
        // fold 0 to 1, then 1 + 1 + 2 = 4, then 5. gridWidth(5) rounds this up to 6 cells, which
        // is 798dp, or three rows. Non-banner components count one cell each.
        gandalfComponents?.let { components ->
            // Cells as laid out: a LONG banner takes a row of its own, so it counts as two cells and
            // a half-filled row before it counts as full.
            val cellCount = components.fold(0) { cells, gandalfComponent ->
                if (gandalfComponent is GandalfBannerBlockSlotComponent &&
                    gandalfComponent.horizontalLength == GandalfBlockSlotComponent.Size.LONG
                ) cells + cells % 2 + 2 else cells + 1
            }
            Column(
                modifier = modifier
            ) {
                // The height allows 266dp for every two cells, regardless of the aspect ratios
                // chosen for the banners below.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier
                        .height(height = gridWidth(cellCount))
                        .padding(horizontal = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(space = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(space = 8.dp)
                ) {
                    // This span rule has to match the LONG test in the cellCount fold, or the
                    // computed height stops matching the rows the grid lays out. Non-banner
                    // components take one cell and render nothing.
                    itemsIndexed(components, span = { index, gandalfComponent ->
                        val span = if (
                            gandalfComponent is GandalfBannerBlockSlotComponent &&
                            gandalfComponent.horizontalLength == GandalfBlockSlotComponent.Size.LONG
                        ) 2 else 1
                        GridItemSpan(currentLineSpan = span)
                    }) { index, gandalfComponent ->
                        when (gandalfComponent) {
                            is GandalfBannerBlockSlotComponent -> {
                                // The ratio is width over height. SHORT by SHORT gives 3:2, so a
                                // cell 150dp wide is drawn 100dp tall, and LONG by SHORT spans
                                // both columns at 3:1. Any other pair of sizes falls back to a
                                // square.
                                val ratio = when {
                                    gandalfComponent.horizontalLength == GandalfBlockSlotComponent.Size.SHORT &&
                                            gandalfComponent.verticalLength == GandalfBlockSlotComponent.Size.SHORT -> 3f / 2f
                                    gandalfComponent.horizontalLength == GandalfBlockSlotComponent.Size.SHORT &&
                                            gandalfComponent.verticalLength == GandalfBlockSlotComponent.Size.LONG -> 2f / 3f
                                    gandalfComponent.horizontalLength == GandalfBlockSlotComponent.Size.LONG &&
                                            gandalfComponent.verticalLength == GandalfBlockSlotComponent.Size.SHORT -> 3f / 1f
                                    gandalfComponent.horizontalLength == GandalfBlockSlotComponent.Size.LONG &&
                                            gandalfComponent.verticalLength == GandalfBlockSlotComponent.Size.LONG -> 4f / 3f
                                    else -> 1f
                                }
                                // parent is null because a plain list has no enclosing component.
                                // A missing banner media URL is passed to RemoteImage as an empty
                                // string.
                                FeatureGridComponent(
                                    modifier = Modifier
                                        .aspectRatio(ratio = ratio),
                                    imageUrl = gandalfComponent.banner?.media?.url ?: "",
                                    onClick = {
                                        onOpenLink(
                                            LinkInteraction(
                                                parent = null,
                                                child = gandalfComponent,
                                                index = index,
                                                title = gandalfComponent.title ?: "",
                                                url = gandalfComponent.urlLink ?: ""
                                            )
                                        )
                                    },
                                )
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }
}

/**
 * The image takes all the height left after the optional title bar, so the caller's fixed height
 * decides how large the image is.
 */
@Composable
fun FeatureComponent(
    title: String,
    imageUrl: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // clipToBounds keeps the cropped image inside the tile, and the zero-width transparent border
    // draws nothing visible. Because clickable applies to the whole column, both the image and the
    // title bar respond to taps.
    Column(
        modifier = modifier
            .clipToBounds()
            .border(width = 0.dp, color = Color.Transparent)
            .clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        RemoteImage(
            imageUrl = imageUrl,
            modifier = Modifier.weight(1f),
            imageOptions = ImageOptions(
                contentScale = ContentScale.Crop
            )
        )

        // A blank title, including the empty string given for a missing one, drops the bar so the
        // image fills the full height.
        if (title.isNotBlank()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = Color.Black),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = title,
                    modifier = Modifier.padding(all = 4.dp),
                    color = Color.White,
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontFamily = mixedFontFamily,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                        letterSpacing = 0.47.sp
                    )
                )
            }
        }
    }
}

/**
 * The banner's size comes only from the caller's modifier, since nothing here sets one.
 */
@Composable
fun FeatureGridComponent(
    modifier: Modifier,
    imageUrl: String,
    onClick: () -> Unit
) {
    // The caller's modifier, such as the aspect ratio, is applied first. clip comes before
    // clickable, so the ripple also stays within the 8dp rounded corners.
    RemoteImage(
        imageUrl = imageUrl,
        modifier = modifier
            .clip(shape = RoundedCornerShape(8.dp))
            .clickable(onClick = onClick),
        imageOptions = ImageOptions(
            contentScale = ContentScale.Crop
        )
    )
}

// Two items per row, each row 258dp tall plus 8dp spacing; an odd count adds a row.
fun gridWidth(itemCount: Int): Dp {
    // Row pitch in dp: the 258dp tile plus the 8dp vertical spacing. The count being divided is
    // always even, so the integer division by 2 is exact.
    val itemSize = 266

    // An odd count is rounded up to the next even number, so a half-filled last row still gets its
    // full 266dp. For example, 3 items give 4 * 266 / 2 = 532dp, and 0 items give 0dp.
    return if (itemCount % 2 == 0)
        (itemCount * itemSize / 2).dp
    else
        ((itemCount + 1) * itemSize / 2).dp
}
