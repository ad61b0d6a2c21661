/*
 * Shows a product's images in a horizontal pager, one centred 200dp image per page, inside a
 * column on the theme background. A dot indicator tracks the same pager state below the pager. The
 * pager always has at least one page, so an empty image list still renders a single placeholder
 * page. The indicator only appears when there is more than one image to swipe through.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.gartetra.asw.consumer2.network.model.ImageResource
import com.skydoves.landscapist.ImageOptions
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.ui.composables.AnimatedRemoteImage

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ProductDetailGallery(
  images: List<ImageResource>,
  modifier: Modifier = Modifier,
) {
  Column(
    modifier =
      modifier
        .background(MaterialTheme.colorScheme.background),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // pageCount is a lambda with a floor of 1. An empty list yields one page, and five images
    // yield five pages.
    val pagerState = rememberPagerState(pageCount = { maxOf(images.size, 1) })
    HorizontalPager(
        state = pagerState,
    ) { page ->
        val image = images.getOrNull(page)
        Box(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // On the lone page of an empty list, getOrNull returns null, so imageUrl is null and
            // only the placeholder resource is available to the image.
            AnimatedRemoteImage(
                imageUrl = image?.url,
                modifier =
                    Modifier
                        .padding(16.dp)
                        .size(200.dp)
                        .align(Alignment.Center),
                imageOptions =
                    ImageOptions(
                        contentScale = ContentScale.Fit,
                    ),
                widthHint = R.drawable.product_placeholder,
            )
        }
    }

    // With zero or one image there is nothing to swipe, so the indicator is omitted. Its pageCount
    // uses images.size directly, which matches the pager's count whenever it is shown.
    if (images.size > 1) {
        HorizontalPagerIndicator(
            pagerState = pagerState,
            pageCount = images.size,
            modifier =
                Modifier
                    .padding(top = 16.dp),
        )
    }
  }
}
