/*
 * Shows one promo banner as a 138dp square remote image, cropped to fill, with a faint black
 * border on a white background. toBannerData turns each supported banner model into one BannerData
 * of image URL, link and headline. The composable builds that once per banner and uses it both for
 * the image and for the LinkInteraction it sends on tap. Unsupported banner types map to all
 * nulls, which gives an image with no URL and a click that sends nothing.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables.generaltab

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.gartetra.aswgandalf.model.GandalfBannerBlockSlotComponent
import com.gartetra.aswgandalf.model.GandalfComponent
import com.gartetra.aswgandalf.model.GandalfGeneralTabComponent
import com.gartetra.aswgandalf.model.GandalfImageTextBannerComponent
import com.gartetra.aswgandalf.model.GandalfPromoBannerComponent
import com.gartetra.aswgandalf.model.GandalfPromoResponsiveBannerComponent
import com.skydoves.landscapist.ImageOptions
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ui.composables.AnimatedRemoteImage
import com.pelnevan.customer.ui.tab.home.data.LinkInteraction

@Composable
internal fun GandalfGeneralTabPromoBannerItem(
    item: GandalfGeneralTabComponent,
    banner: GandalfComponent,
    index: Int,
    onItemSelected: (LinkInteraction) -> Unit,
    modifier: Modifier,
) {
    // Keyed on banner, so the mapping runs again only when a banner that is not equal to the
    // previous one is passed in. Recompositions caused by other parameters reuse the cached
    // BannerData.
    val bannerData = remember(banner) { banner.toBannerData() }

    AnimatedRemoteImage(
        imageUrl = bannerData.imageUrl,
        modifier = modifier
            .size(138.dp)
            .border(
                border = BorderStroke(
                    width = 0.5.dp,
                    color = Color.Black.copy(alpha = 0.20f),
                ),
            )
            .background(color = Color.White)
            .clickable {
                // A banner without a link still draws and still takes taps, but the tap sends no
                // event.
                bannerData.urlLink?.let {
                    // Parent section, child banner and list index let the caller tell which slot
                    // of which section was tapped. The title is null for block slot banners.
                    onItemSelected(
                        LinkInteraction(
                            parent = item,
                            child = banner,
                            index = index,
                            title = bannerData.headline,
                            url = it,
                        ),
                    )
                }
            },
        imageOptions = ImageOptions(contentScale = ContentScale.Crop),
    )
}

// Extracts the image, link and headline to show for each supported banner type.
internal fun GandalfComponent.toBannerData(): BannerData {
    // Block slot banners have no headline and keep their media inside a nested banner object.
    // Responsive and plain promo banners both use only their mobile image.
    return when (this) {
        is GandalfBannerBlockSlotComponent -> BannerData(
            imageUrl = banner?.media?.url,
            urlLink = urlLink,
            headline = null,
        )

        is GandalfImageTextBannerComponent -> BannerData(
            imageUrl = media?.url,
            urlLink = urlLink,
            headline = headline,
        )

        is GandalfPromoResponsiveBannerComponent -> BannerData(
            imageUrl = responsiveMedia?.mobile?.url,
            urlLink = urlLink,
            headline = headline,
        )

        is GandalfPromoBannerComponent -> BannerData(
            imageUrl = responsiveMedia?.mobile?.url,
            urlLink = urlLink,
            headline = headline,
        )

        else -> BannerData(
            imageUrl = null,
            urlLink = null,
            headline = null,
        )
    }
}
