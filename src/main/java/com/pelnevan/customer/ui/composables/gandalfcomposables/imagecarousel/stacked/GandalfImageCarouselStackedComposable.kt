/*
 * Shows a carousel's banners as a horizontal pager of fixed-width cards that overlap like a stack,
 * with a title above. The outer composable measures the available width, and layoutCarousel uses
 * it to size the pager and add empty filler pages after the banners. renderPage draws each page:
 * an empty box for a filler page, or a banner whose layer order, scale and shift depend on its
 * distance from the current page. A shared PagerState links the three parts. It drives the drawing
 * and the snap back off filler pages, and a page being composed reports itself through
 * onPageSelected.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables.imagecarousel.stacked

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerSnapDistance
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import androidx.compose.ui.zIndex
import com.gartetra.aswgandalf.model.GandalfComponent
import com.pelnevan.customer.ui.tab.home.data.LinkInteraction
import com.gartetra.aswgandalf.model.GandalfImageCarouselComponent
import com.pelnevan.customer.ui.composables.gandalfcomposables.imagecarousel.components.GandalfImageCarouselItem
import com.pelnevan.customer.ui.composables.gandalfcomposables.imagecarousel.components.GandalfImageCarouselTitle
import kotlin.math.absoluteValue
import kotlin.math.ceil

@Composable
fun GandalfImageCarouselStackedComposable(
    item: GandalfImageCarouselComponent,
    modifier: Modifier = Modifier,
    onClick: (LinkInteraction) -> Unit,
    onPageSelected: (GandalfImageCarouselComponent, GandalfComponent, Int) -> Unit
) {
    // Supplies maxWidth for the filler-page count; the caller's modifier goes to the inner Column,
    // not to this box.
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        layoutCarousel(item, modifier, onClick, onPageSelected)
    }
}

@Composable
private fun BoxWithConstraintsScope.layoutCarousel(
    item: GandalfImageCarouselComponent,
    modifier: Modifier,
    onClick: (LinkInteraction) -> Unit,
    onPageSelected: (GandalfImageCarouselComponent, GandalfComponent, Int) -> Unit
) {
    // Despite its name, this holds the banner list itself, with a null list treated as empty.
    val size = item.gandalfBanners ?: emptyList()
    val width: Dp = 190.dp
    val start: Dp = 0.dp
    val remainingWidth = maxWidth - start - width
    // Filler pages so the last banner can still be scrolled to the start position
    val extraPages = remember {
        // Dp divided by Dp gives a Float; for example, with a 400dp width, 210 / 114 = 1.84, which
        // rounds up to 2 filler pages.
        ceil(remainingWidth / (width * 0.6f)).toInt()
    }
    val totalPages = size.size + extraPages
    val state = rememberPagerState(
        initialPage = 0,
        initialPageOffsetFraction = 0f,
        pageCount = { totalPages }
    )
    val flingBehavior = PagerDefaults.flingBehavior(
        state = state,
        pagerSnapDistance = PagerSnapDistance.atMost(10)
    )
    // Scroll back to the last real banner when the pager settles on a filler page
    LaunchedEffect(state.isScrollInProgress) {
        val last = size.lastIndex
        // Triggers after a scroll starts or stops if the pager is past the last banner, or sits
        // partway between the last banner and a filler.
        if ((state.currentPage == last && state.currentPageOffsetFraction != 0f) || state.currentPage > last) {
            state.animateScrollToPage(last)
        }
    }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        GandalfImageCarouselTitle(item)
        // Gives -76dp of spacing, so each card advances only 114dp and overlaps the one before it
        // by 76dp.
        val space = -width * (1f - 0.6f)
        HorizontalPager(
            state = state,
            modifier = Modifier.height(250.dp),
            contentPadding = PaddingValues(start = start),
            pageSize = PageSize.Fixed(width),
            pageSpacing = space,
            flingBehavior = flingBehavior
        ) { page ->
            renderPage(size, item, onClick, onPageSelected, state, page)
        }
    }
}

@Composable
private fun PagerScope.renderPage(
    size: List<GandalfComponent>,
    item: GandalfImageCarouselComponent,
    onClick: (LinkInteraction) -> Unit,
    onPageSelected: (GandalfImageCarouselComponent, GandalfComponent, Int) -> Unit,
    state: PagerState,
    page: Int
) {
    // Filler pages only take up scroll room and draw nothing visible.
    if (page > size.lastIndex) {
        Box(modifier = Modifier.fillMaxSize())
        return
    }

    // Called once when each real page enters composition, not on every recomposition.
    LaunchedEffect(item, size[page], page) {
        onPageSelected(item, size[page], page)
    }
    val banner = size[page]
    // Keeps the current card on top, with cards nearer to it stacked above farther ones; with
    // current page 2, pages 3 and 4 get 0.87 and 0.86, and pages 1 and 0 get 0.11 and 0.10.
    val targetZ = if (page == state.currentPage) {
        1f
    } else if (page > state.currentPage) {
        (0.9f - page * 0.01f)
    } else {
        (0.1f + page * 0.01f)
    }

    GandalfImageCarouselItem(
        banner,
        onClick,
        item,
        page,
        Modifier
            .zIndex(targetZ)
            .graphicsLayer {
                // A signed distance in pages; for example, page 3 with current page 2 and fraction
                // 0.5 gives -0.5.
                val pageOffset = (state.currentPage - page) + state.currentPageOffsetFraction
                val absOffset = pageOffset.absoluteValue
                // Scale falls from 1 at the current page to 0.9 at one page away or more, so -0.5
                // gives 0.95.
                val scale = lerp(0.9f, 1f, 1f - absOffset.absoluteValue.coerceIn(0f, 1f))
                this.scaleX = scale
                this.scaleY = scale
                // Offset in pixels: 50 at the current page, 0 at one page away or more, and 25 at
                // -0.5.
                val slide = lerp(0f, 50f, 1f - absOffset.absoluteValue.coerceIn(0f, 1f))
                // The first page is never shifted, even when it is current.
                if (page != 0) {
                    this.translationX = slide
                }
            }
    )
}
