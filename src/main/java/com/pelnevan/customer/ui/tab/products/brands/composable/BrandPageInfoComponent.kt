/*
 * Draws a brand logo strip in one of two colour schemes, chosen by the inverted flag. The public
 * BrandPageInfoComponent takes the large logo url from a brand info model and passes it to
 * BrandPageInfoBanner. That function picks the white or the black variant. Both variants centre a
 * 200dp-wide remote image scaled with Fit inside a fixed-height strip.
 */
package com.pelnevan.customer.ui.tab.products.brands.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.gartetra.aswlegolas.model.component.LGBrandInfoComponent
import com.skydoves.landscapist.ImageOptions
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ui.composables.RemoteImage

@Composable
fun BrandPageInfoBanner(
    modifier: Modifier = Modifier,
    url: String? = null,
    inverted: Boolean = false
) {

    // When inverted is false, the white strip is used; that is the default.
    if (inverted) BrandPageInfoBannerInvertedColorsComponent(
        modifier = modifier,
        url = url
    ) else BrandPageInfoBannerComponent(
        modifier = modifier,
        url = url
    )
}

@Composable
private fun BrandPageInfoBannerComponent(
    modifier: Modifier = Modifier,
    url: String? = null
) {
    // The strip is 40dp tall, and the image loses 10dp of padding above and below. That leaves
    // 20dp of height for the logo, which Fit scales down to keep its proportions.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp)
            .background(Color.White)
    ) {
        RemoteImage(
            imageUrl = url,
            modifier = Modifier
                .padding(vertical = 10.dp)
                .align(Alignment.Center)
                .width(200.dp),
            imageOptions = ImageOptions(contentScale = ContentScale.Fit),
            widthHint = DrawableIds.placeholder
        )
    }
}

@Composable
private fun BrandPageInfoBannerInvertedColorsComponent(modifier: Modifier = Modifier, url: String? = null) {
    // The strip is 48dp tall. After the 8dp white divider at the top and 20dp of image padding,
    // 20dp remains for the logo, the same as in the white variant.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(Color.Black),
        verticalArrangement = Arrangement.Top
    ) {
        Divider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 8.dp,
            color = Color.White
        )
        // The logo is tinted white so it stays visible on the black background.
        RemoteImage(
            imageUrl = url,
            modifier = Modifier
                .padding(vertical = 10.dp)
                .align(Alignment.CenterHorizontally)
                .width(200.dp),
            imageOptions = ImageOptions(
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(Color.White)
            ),
            widthHint = DrawableIds.placeholder
        )
    }
}

@Composable
fun BrandPageInfoComponent(component: LGBrandInfoComponent, modifier: Modifier = Modifier, inverted: Boolean = false) {
    // The arguments are passed by position and must match BrandPageInfoBanner's order: modifier,
    // url, inverted.
    BrandPageInfoBanner(modifier, component.largeLogo?.url, inverted)
}
