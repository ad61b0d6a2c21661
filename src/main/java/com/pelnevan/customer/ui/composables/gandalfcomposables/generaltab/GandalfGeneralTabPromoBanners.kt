/*
 * Lays banners out in a horizontal pager with two banners stacked on each page, each drawn by
 * GandalfGeneralTabPromoBannerItem with its position in the full list. Each page reports its
 * banners through onBannerViewed when it is composed, and taps pass straight through to
 * onItemSelected. The caller's modifier is applied to every page's column, not to the pager.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables.generaltab

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.gartetra.aswgandalf.model.GandalfComponent
import com.gartetra.aswgandalf.model.GandalfGeneralTabComponent
import com.pelnevan.customer.ui.tab.home.data.LinkInteraction

@Composable
internal fun GandalfGeneralTabPromoBanners(
    banners: List<GandalfComponent>,
    item: GandalfGeneralTabComponent,
    onItemSelected: (LinkInteraction) -> Unit,
    onBannerViewed: (
        section: GandalfGeneralTabComponent,
        component: GandalfComponent,
        index: Int,
    ) -> Unit,
    modifier: Modifier,
) {
    // Two banners per page, the last page may hold only one.
    val pagerState = rememberPagerState(
        pageCount = { banners.size / 2 + (banners.size % 2).coerceAtMost(1) },
    )

    HorizontalPager(
        state = pagerState,
    ) { page ->
        val fullWidthIndex = page * 2
        // Page p holds banners 2p and 2p+1. For example, 5 banners give 3 pages, and page 2 has
        // only index 4, so getOrNull returns null for index 5 and that slot is skipped.
        val bottomBanner = banners.getOrNull(fullWidthIndex)
        val heroBanner = banners.getOrNull(fullWidthIndex + 1)

        // Keyed on page, so the view events fire each time that page enters composition. This can
        // happen more than once for the same banner as the user swipes away and back.
        LaunchedEffect(page) {
            bottomBanner?.let { onBannerViewed(item, it, fullWidthIndex) }
            heroBanner?.let { onBannerViewed(item, it, fullWidthIndex + 1) }
        }

        Column(
            modifier = modifier,
        ) {
            bottomBanner?.let {
                GandalfGeneralTabPromoBannerItem(
                    item = item,
                    banner = it,
                    index = fullWidthIndex,
                    onItemSelected = onItemSelected,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                )
            }

            // The gap is drawn only between two banners, so a lone banner on the last page has no
            // trailing space.
            if (bottomBanner != null && heroBanner != null) Spacer(modifier = Modifier.size(10.dp))

            heroBanner?.let {
                GandalfGeneralTabPromoBannerItem(
                    item = item,
                    banner = it,
                    index = fullWidthIndex + 1,
                    onItemSelected = onItemSelected,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                )
            }
        }
    }
}
