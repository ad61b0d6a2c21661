/*
 * Shows a brand page's banners as a swipeable pager of remote images, with an optional black
 * button strip on each and a dot indicator when there are several. The component's banner list
 * sets the page count, and both the pager state and the indicator read that count. Tapping a
 * banner that has a url sends a BannerClickAction through the optional callback. Nothing is drawn
 * when the banner list is null or empty.
 */
package com.pelnevan.customer.ui.tab.products.brands.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.google.accompanist.pager.HorizontalPagerIndicator
import com.gartetra.aswlegolas.model.component.LGBannerCarouselComponent
import com.skydoves.landscapist.ImageOptions
import com.pelnevan.customer.common.theme.primaryFont
import com.pelnevan.customer.common.ui.composables.AnimatedRemoteImage
import com.pelnevan.customer.ui.tab.products.brands.data.BrandProductAction

@Composable
fun BrandPageBannerCarouselComponent(
    component: LGBannerCarouselComponent,
    onAction: ((BrandProductAction) -> Unit)? = null
) {
    // A null list and an empty list both skip rendering entirely, and the force-unwrap on the next
    // line depends on this check having passed.
    if (component.banners?.isNotEmpty() == true) {
        val banners = component.banners!!
        val pagesCount = banners.size

        // The count lambda captures pagesCount, so three banners give pages 0 to 2, and each page
        // index maps directly into banners.
        val pagerState = rememberPagerState { pagesCount }

        // Only the ImageAndButtonCarousel layout gets a 16dp horizontal inset; every other layout
        // runs edge to edge, and all layouts keep 8dp vertical padding.
        val padding = when (component.layout) {
            LGBannerCarouselComponent.Layout.ImageAndButtonCarousel -> 16.dp
            else -> 0.dp
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = padding, vertical = 8.dp)
        ) {
            // Page height is width divided by the aspect ratio, falling back to 1 (square) when
            // none is given; a 360dp width with ratio 2 gives 180dp.
            HorizontalPager(
                state = pagerState,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(component.imageAspectRatio?.toFloat() ?: 1f)
            ) { currentPage ->
                val item = banners.get(currentPage)
                // Taps are enabled only when the banner has a url, and even then nothing happens
                // if onAction is null.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable(
                            enabled = item.url != null
                        ) {
                            onAction?.invoke(BrandProductAction.BannerClickAction(component, item))
                        }
                ) {
                    // Crop scaling fills the width and trims any overflow to the pager's fixed
                    // height.
                    AnimatedRemoteImage(
                        imageUrl = item.image?.url,
                        modifier = Modifier.fillMaxWidth().align(Alignment.Center),
                        imageOptions = ImageOptions(
                            contentScale = ContentScale.Crop,
                        )
                    )

                    // Null or empty titles hide the strip, but a title of only spaces still shows
                    // it.
                    if (!item.buttonTitle.isNullOrEmpty()) {
                        // Because it is drawn after the image, the strip sits on top of it at the
                        // bottom edge.
                        Text(
                            text = item.buttonTitle ?: "",
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth()
                                .background(Color.Black)
                                .padding(16.dp),
                            color = Color.White,
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = primaryFont,
                            lineHeight = 22.sp,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }

            // The indicator appears only with two or more banners; its pageCount comes from
            // pagerState, which equals pagesCount.
            if (pagesCount > 1) {
                HorizontalPagerIndicator(
                    pagerState = pagerState,
                    pageCount = pagerState.pageCount,
                    modifier = Modifier.padding(top = 16.dp)
                )
            }
        }
    }
}
