/*
 * Renders a brand-page banner made of a cropped image followed by an optional title, body text and
 * button label, all taken from the component's banner. Nothing is drawn when the component has no
 * banner. The whole column is a single click target, and a tap is reported to the caller as a
 * BannerClickAction carrying both the component and its banner. The button label is plain styled
 * text and relies on that column-wide click.
 */
package com.pelnevan.customer.ui.tab.products.brands.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.gartetra.aswlegolas.model.component.LGImageTextBannerComponent
import com.skydoves.landscapist.ImageOptions
import com.pelnevan.customer.common.theme.mixedFontFamily
import com.pelnevan.customer.common.theme.primaryFont
import com.pelnevan.customer.common.ui.composables.RemoteImage
import com.pelnevan.customer.ui.tab.products.brands.data.BrandProductAction

@Composable
fun BrandPageImageTextBannerComponent(
    component: LGImageTextBannerComponent,
    onClick: ((BrandProductAction) -> Unit)? = null
) {
    // With a null banner the let block is skipped, so this composable emits no UI at all.
    component.banner?.let { banner ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .clickable(enabled = banner.url != null) { onClick?.invoke(
                    BrandProductAction.BannerClickAction(component, banner)) },
            verticalArrangement = Arrangement.Top
        ) {
            // When no ratio is given, 1.5 is used. The ratio is width over height, so a 360dp-wide
            // image becomes 240dp tall. Crop fills that box and trims any overflow.
            val imageAspectRatio = component.imageAspectRatio?: 1.5
            RemoteImage(
                imageUrl = banner.image?.url,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp)
                    .aspectRatio(imageAspectRatio.toFloat()),
                imageOptions = ImageOptions(
                    contentScale = ContentScale.Crop
                ),
            )
            // Null and empty titles are both skipped, so no empty Text or padding is added.
            if (!banner.title.isNullOrEmpty()) {
                // The two chained paddings add up, giving 8dp above the title and 16dp below it.
                Text(
                    text = banner.title ?: "",
                    fontSize = 21.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = primaryFont,
                    letterSpacing = 1.24.em,
                    modifier = Modifier
                        .padding(bottom = 8.dp)
                        .padding(vertical = 8.dp)
                )
            }
            // Body text appears only when present and keeps its 8dp bottom gap from the next
            // element.
            if (!banner.content.isNullOrEmpty()) {
                Text(
                    text = banner.content ?: "",
                    fontSize = 13.sp,
                    fontFamily = mixedFontFamily,
                    letterSpacing = 0.68.em,
                    lineHeight = 15.sp,
                    modifier = Modifier
                        .padding(bottom = 8.dp)
                )
            }
            // The label is drawn as a full-width white block with black centred text, so it looks
            // like a button. Taps on it reach the column's clickable.
            if (!banner.buttonTitle.isNullOrEmpty()) {
                Text(
                    text = banner.buttonTitle ?: "",
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = primaryFont,
                    lineHeight = 22.sp,
                    textAlign = TextAlign.Center,
                    color = Color.Black,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .padding(16.dp)
                )
            }
        }
    }
}
