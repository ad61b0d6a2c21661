/*
 * Renders a gift-with-purchase promotion card. The card is a bordered box whose row holds the
 * promotion title and HTML banner text in a column, plus an optional 70dp reward product image on
 * the right. Every value comes from the passed TopPromotion. Null text fields show as empty
 * strings, and the image is left out when no URL is found.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.text.parseAsHtml

import com.gartetra.asw.consumer2.network.model.product.TopPromotion
import com.pelnevan.customer.common.ui.composables.AnimatedRemoteImage
import com.skydoves.landscapist.ImageOptions

@Composable
fun ProductDetailGwpDescription(
    gwpPromotion: TopPromotion,
    modifier: Modifier = Modifier
) {
    // This 10 sets both the inner padding and the gap before the reward image, while the border's
    // corners use a fixed 2dp.
    val cornerRadius = 10
    Box(
        modifier = modifier
            .fillMaxWidth()
            .border(
                width = Dp.Hairline,
                color = DividerDefaults.color,
                shape = RoundedCornerShape(2.dp)
            )
            .padding(cornerRadius.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives the text column all the width left after the spacer and image, so
            // long text wraps instead of pushing the image out of the row; with no image the
            // column fills the row.
            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // A null title becomes an empty string rather than removing the Text, so the
                // column keeps both children and the 8dp spacing between them.
                Text(
                    text = gwpPromotion.title ?: "",
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.primary
                )
                Text(
                    // Banner content arrives as HTML; show it as plain text
                    text = remember(gwpPromotion.bannerContent) {
                        // remember is keyed on bannerContent, so the HTML is parsed again only
                        // when that value changes, not on every recomposition; toString drops the
                        // styling spans, and a null value gives an empty string.
                        gwpPromotion.bannerContent?.let { content ->
                            content.parseAsHtml().toString()
                        } ?: ""
                    },
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.titleMedium
                )
            }

            // Only the first image of the reward product is used; a null reward product, null
            // image list, empty list or null url each yield null here.
            val rewardImageUrl = gwpPromotion.rewardProduct?.images?.firstOrNull()?.url

            // The spacer and image are skipped together when there is no URL, so no empty gap is
            // left beside the text.
            rewardImageUrl?.let { url ->
                Spacer(
                    modifier = Modifier.width(cornerRadius.dp)
                )
                // FillBounds stretches the image to fill the 70dp square, so a source that is not
                // square loses its aspect ratio.
                AnimatedRemoteImage(
                    imageUrl = url,
                    modifier = Modifier.size(70.dp),
                    imageOptions = ImageOptions(
                        contentScale = ContentScale.FillBounds
                    ),
                    widthHint = com.pelnevan.customer.common.R.drawable.vertical_placeholder
                )
            }
        }
    }
}
