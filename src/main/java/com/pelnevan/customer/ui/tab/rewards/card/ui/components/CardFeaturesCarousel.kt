/*
 * Shows a horizontally scrolling row of fixed-width feature cards with a page indicator beneath
 * it. Only the EUserFeature entries of the list become cards, and blank trailing pages are added
 * based on how much width is left beside one card. An effect tied to the scroll state animates
 * back to the last real card when the pager comes to rest past it or partway into it.
 */
package com.pelnevan.customer.ui.tab.rewards.card.ui.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerSnapDistance
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pelnevan.customer.common.domain.datatypes.list.FeatureList
import com.pelnevan.customer.common.entities.user.EUserFeature
import com.pelnevan.customer.common.ui.composables.pager.HorizontalPagerIndicator
import kotlin.math.ceil

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CardFeaturesCarousel(features: FeatureList, contentPadding: PaddingValues = PaddingValues(0.dp)) {
    BoxWithConstraints(Modifier.fillMaxWidth()) {
        val availableWidthDp: Dp = maxWidth
        val cardWidthDp = 300.dp
        val revealNext = 0.dp

        // Width left beside one card; on a 400dp-wide row this is 400 - 0 - 300 = 100dp.
        val restAreaWidth = availableWidthDp - revealNext - cardWidthDp
        val avgCardWidthWithPeek = cardWidthDp * 0.8f

        val items: List<EUserFeature> = features.items.filterIsInstance<EUserFeature>()
        // Extra empty pages so the last card can still be scrolled into the leading position
        val virtualScrollCount = remember {
            // With 100dp left and a 240dp average card, ceil(100 / 240) = ceil(0.42) = 1 extra
            // page. The remember has no keys, so this runs once and later width changes do not
            // recompute it.
            ceil(restAreaWidth / avgCardWidthWithPeek).toInt()
        }
        // The page count is the real cards plus the blank trailing pages.
        val pagerState = rememberPagerState(pageCount = { items.size + virtualScrollCount })
        val pageSize = PageSize.Fixed(cardWidthDp)
        // A single fling can move at most 10 pages before snapping.
        val flingBehavior = PagerDefaults.flingBehavior(
            state = pagerState,
            pagerSnapDistance = PagerSnapDistance.atMost(10)
        )
        // Snap back to the last real card when the pager settles on one of the extra pages
        LaunchedEffect(pagerState.isScrollInProgress) {
            // The effect restarts whenever scrolling starts or stops.
            if (pagerState.currentPage == items.size - 1 && pagerState.currentPageOffsetFraction != 0f
                || pagerState.currentPage > items.size - 1
            ) pagerState.animateScrollToPage(items.size - 1)
        }
        Column {
            // Pages past the last real card render an empty Box, so they take up space without
            // showing content.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(320.dp),
                contentPadding = contentPadding,
                pageSize = pageSize,
                pageSpacing = 16.dp,
                flingBehavior = flingBehavior
            ) { page ->
                if (page > items.lastIndex) Box(Modifier.fillMaxSize())
                else CardFeatureItem(
                    feature = items[page],
                    modifier = Modifier.fillMaxHeight()
                )
            }
            // The dot count covers only real cards, so the blank trailing pages get no dots.
            HorizontalPagerIndicator(
                count = items.size,
                pagerState = pagerState,
            )
        }
    }
}
