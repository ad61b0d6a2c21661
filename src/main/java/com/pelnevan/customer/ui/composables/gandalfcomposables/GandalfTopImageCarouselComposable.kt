/*
 * Shows a horizontal image carousel built from a Gandalf top-carousel component and reports page
 * views and banner clicks through callbacks. A pager state is shared by three parts: a timer
 * effect that advances it, an effect that reacts to page changes, and the pager itself. Each promo
 * banner is drawn as a cropped remote image and becomes clickable when it has a link. Entries that
 * are not promo banners take up a page but draw nothing and are never reported.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.gartetra.aswgandalf.model.GandalfPromoResponsiveBannerComponent
import com.gartetra.aswgandalf.model.GandalfTopImageCarouselComponent
import com.skydoves.landscapist.ImageOptions
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ui.composables.AnimatedRemoteImage
import com.pelnevan.customer.ui.tab.home.data.LinkInteraction
import kotlinx.coroutines.delay

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GandalfTopImageCarouselComposable(
    item: GandalfTopImageCarouselComponent,
    modifier: Modifier = Modifier,
    onClick: (LinkInteraction) -> Unit,
    onPageSelected: (GandalfTopImageCarouselComponent, GandalfPromoResponsiveBannerComponent, Int) -> Unit
) {
    // A null banner list is treated as empty, so the composable then draws nothing.
    val safeBanners = item.gandalfBanners.orEmpty()
    val count = safeBanners.size
    if (count == 0) return
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The page count is read through a lambda, which here always yields the count captured
        // above.
        val pagerState = rememberPagerState(pageCount = { count })
        // Auto-advance to the next page every 3 seconds, wrapping around
        LaunchedEffect(pagerState) {
            // The effect is keyed on the pager state, so it starts once and is cancelled when the
            // Column leaves composition. With count 3 on page 2, (2 + 1) % 3 = 0 scrolls back to
            // the first page.
            delay(3000)
            while (true) {
                pagerState.animateScrollToPage((pagerState.currentPage + 1) % count)
                delay(3000)
            }
        }
        // Keyed on the current page, this effect runs on first composition for page 0 and again
        // after each page change, whether from a swipe or the timer.
        LaunchedEffect(pagerState.currentPage) {
            val banner =
                safeBanners.getOrNull(pagerState.currentPage) as? GandalfPromoResponsiveBannerComponent
            val page = pagerState.currentPage
            banner?.let { onPageSelected(item, it, page) }
        }
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth()
        ) { page ->
            when (val component = safeBanners[page]) {
                is GandalfPromoResponsiveBannerComponent -> {
                    // The click handler is disabled without a URL and passes the pager page as the
                    // interaction index.
                    AnimatedRemoteImage(
                        imageUrl = component.responsiveMedia?.mobile?.url ?: "",
                        modifier = Modifier.fillMaxWidth().clickable(
                            enabled = component.urlLink != null,
                            onClick = {
                                component.urlLink?.let { url ->
                                    onClick(
                                        LinkInteraction(
                                            parent = item,
                                            child = component,
                                            index = page,
                                            title = component.title,
                                            url = url
                                        )
                                    )
                                }
                            }
                        ),
                        imageOptions = ImageOptions(
                            alignment = Alignment.Center,
                            contentScale = ContentScale.Crop
                        ),
                    )
                }
                else -> {}
            }
        }

        // The indicator appears only when there are at least two pages.
        if (count > 1) {
            HorizontalPagerIndicator(
                pagerState = pagerState,
                pageCount = count,
                modifier = Modifier.padding(vertical = 18.dp)
            )
        }
    }
}
