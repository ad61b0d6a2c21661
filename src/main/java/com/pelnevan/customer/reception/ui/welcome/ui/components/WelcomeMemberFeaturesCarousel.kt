/*
 * Shows the member features as a horizontal pager of fixed-width cards, with a dot indicator
 * below. BoxWithConstraints supplies the available width, from which a number of blank trailing
 * pages is worked out once, and the pager holds the features followed by those blanks. When
 * scrolling starts or stops, an effect checks where the pager rests and animates it back onto the
 * last feature if it has gone beyond it.
 */
package com.pelnevan.customer.reception.ui.welcome.ui.components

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
import androidx.compose.ui.unit.dp
import com.pelnevan.customer.common.domain.datatypes.list.FeatureList
import com.pelnevan.customer.common.entities.user.EUserFeature
import com.pelnevan.customer.common.ui.composables.pager.HorizontalPagerIndicator
import kotlin.math.ceil

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun WelcomeMemberFeaturesCarousel(
    features: FeatureList,
    contentPadding: PaddingValues = PaddingValues(0.dp),
) = BoxWithConstraints(
    modifier = Modifier.fillMaxWidth(),
) {
    val items = features.items

    val heightGap = 0.dp
    val itemHeight = 260.dp
    val itemRatio = 0.8f
    // This is the width left after one card: heightGap is 0dp, so 600dp of width leaves 340dp.
    val minHeight = (maxWidth - heightGap) - itemHeight
    // Number of empty pages appended after the features
    val numberOfItems = remember {
        // Computed once, since remember has no keys. The pages run across, so the width counts (the
        // welcome screen scrolls, its height is unbounded). Example: maxWidth 600dp gives (600 - 260) /
        // (260 * 0.8) = 340 / 208 ≈ 1.63, rounded up to 2 empty pages.
        ceil(minHeight / (itemHeight * itemRatio)).toInt()
    }
    val pagerState = rememberPagerState(pageCount = { items.size + numberOfItems })

    // One fling may travel at most 10 pages, so a fast swipe can land among the blank pages; the
    // effect below then pulls the pager back.
    val beyondScrollFlingBehavior = PagerDefaults.flingBehavior(
        state = pagerState,
        pagerSnapDistance = PagerSnapDistance.atMost(10),
    )
    // Moves back to the last feature when the pager rests past it
    LaunchedEffect(pagerState.isScrollInProgress) {
        pagerState.run {
            // && binds before ||, so this fires on the last feature with a partial offset, or on
            // any blank page.
            if (currentPage == items.lastIndex && currentPageOffsetFraction != 0f || currentPage > items.lastIndex) {
                animateScrollToPage(items.lastIndex)
            }
        }
    }
    Column {
        // Each page is a fixed 260dp wide with 16dp between pages, inside a 210dp tall strip.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .height(210.dp),
            contentPadding = contentPadding,
            pageSize = PageSize.Fixed(itemHeight),
            pageSpacing = 16.dp,
            flingBehavior = beyondScrollFlingBehavior,
        ) { index ->
            if (index > features.items.lastIndex) {
                // This blank filler page draws nothing; it only extends the scroll range past the
                // last feature.
                Box(modifier = Modifier.fillMaxSize())
            } else {
                WelcomeMemberFeatureItem(
                    feature = features.items[index] as EUserFeature,
                    modifier = Modifier.fillMaxHeight(),
                )
            }
        }
        // The count leaves out the blank pages, so the indicator shows only the features.
        HorizontalPagerIndicator(
            pagerState = pagerState,
            count = items.size,
        )
    }
}
