/*
 * Shows a carousel of promo banners from a component: an optional uppercased title, a swipeable
 * pager of remote images, one button that acts on whichever page is showing, and page dots. The
 * pager state is shared by the pager, the button and the indicator. The button builds its click
 * payload from the banner at the pager's current page, and getComponentUrlLink supplies that
 * payload's link. Banners of types other than the two promo kinds still take up a page but draw
 * nothing.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.gartetra.aswgandalf.model.GandalfComponent
import com.gartetra.aswgandalf.model.GandalfExtendedBannerCarouselComponent
import com.gartetra.aswgandalf.model.GandalfPromoBannerComponent
import com.gartetra.aswgandalf.model.GandalfPromoResponsiveBannerComponent
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.theme.mixedFontFamily
import com.pelnevan.customer.common.ui.composables.RemoteImage
import com.pelnevan.customer.common.utils.buildUrl
import com.pelnevan.customer.ui.tab.home.data.LinkInteraction

@OptIn(ExperimentalFoundationApi::class)
@Composable

fun GandalfExtendedBannerCarouselComposable(
    item: GandalfExtendedBannerCarouselComponent,
    modifier: Modifier = Modifier,
    onClick: (LinkInteraction) -> Unit
) {
    val banners = item.gandalfBanners

    // A null or empty list returns before anything is emitted, so no title, button or indicator
    // appears.
    if (banners.isNullOrEmpty()) return

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null title becomes an empty string, which skips the Text below.
        val title = item.title?.uppercase() ?: ""
        if (title.isNotEmpty()) {
            Text(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                text = title,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = mixedFontFamily,
                textAlign = TextAlign.Center
            )
        }

        // The count lambda reads item.gandalfBanners again rather than the local list; after the
        // early return above it is at least 1.
        val pagerState = rememberPagerState(
            pageCount = { item.gandalfBanners?.size ?: 0 }
        )

        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth().padding(16.dp)
        )
        { page ->
            val banner = item.gandalfBanners?.get(page)
            Column {
                // Any other banner type falls to the empty else branch, leaving a blank page that
                // can still be swiped to and still counts toward the indicator.
                when (banner) {
                    is GandalfPromoResponsiveBannerComponent -> {
                        // heightIn only sets a floor of 434dp, so a taller image can still grow
                        // the page.
                        RemoteImage(
                            imageUrl = banner.responsiveMedia?.mobile?.url.buildUrl(),
                            modifier = Modifier.fillMaxWidth().heightIn(min = 434.dp),
                        )
                    }

                    is GandalfPromoBannerComponent -> {
                        RemoteImage(
                            imageUrl = banner.responsiveMedia?.mobile?.url.buildUrl(),
                            modifier = Modifier.fillMaxWidth().heightIn(min = 434.dp),
                        )
                    }

                    else -> {}
                }
            }
        }


        // currentPage is state, so a page change recomposes this line and the button's lambda then
        // holds the banner now on screen.
        val currentBanner = item.gandalfBanners?.get(pagerState.currentPage)

        // For example, when the third banner is showing the payload has index 2, its name as the
        // title or "" if the name is null, and its link or "" when getComponentUrlLink returns
        // null.
        Button(
            onClick = {
                onClick(
                    LinkInteraction(
                        parent = item,
                        child = currentBanner,
                        index = pagerState.currentPage,
                        title = currentBanner?.name ?: "",
                        url = currentBanner?.let { getComponentUrlLink(it) } ?: ""
                    )
                )
            },
            modifier = Modifier
                .padding(start = 8.dp, top = 8.dp, end = 8.dp)
                .fillMaxWidth()
                .height(48.dp),
            shape = RoundedCornerShape(4.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(id = R.color.primaryColor)
            )
        ){
            Text(
                text = stringResource(id = R.string.shop_now).uppercase(),
                fontSize = 24.sp,
                fontFamily = mixedFontFamily,
                fontWeight = FontWeight.Bold,
                color = colorResource(id = R.color.navy_blue),
                textAlign = TextAlign.Center
            )
        }

        // Dots are shown only for two or more banners, and their count comes from the same list as
        // the pager's.
        if (banners.size > 1) {
            HorizontalPagerIndicator(
                pagerState = pagerState,
                pageCount = banners.size,
                modifier = Modifier.padding(vertical = 18.dp)
            )
        }
    }
}

/**
 * Only the two promo banner types carry urlLink; every other component yields null, which the
 * caller turns into "".
 */
private fun getComponentUrlLink(component: GandalfComponent): String? {
    return when (component) {
        is GandalfPromoResponsiveBannerComponent -> component.urlLink
        is GandalfPromoBannerComponent -> component.urlLink
        else -> null
    }
}
