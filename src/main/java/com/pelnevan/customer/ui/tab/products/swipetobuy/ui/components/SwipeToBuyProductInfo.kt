/*
 * Shows one product as a row, with a text column of brand, name and variant on the left and a
 * fixed 64 dp image on the right. The text column has weight 1f, so it takes only the width the
 * image leaves. Long text is then wrapped or cut with an ellipsis rather than pushing the image
 * out of the row.
 */
package com.pelnevan.customer.ui.tab.products.swipetobuy.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.skydoves.landscapist.ImageOptions
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ui.composables.AnimatedRemoteImage

@Composable
fun SwipeToBuyProductInfo(
    brandName: String,
    name: String,
    variantName: String,
    imageUrl: String?,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            // Unlike the two texts below, this one sets no maxLines, so a long brand name wraps
            // onto more lines instead of being cut short.
            Text(
                text = brandName,
                fontSize = 13.sp,
                overflow = TextOverflow.Ellipsis
            )

            Spacer(Modifier.height(4.dp))

            // The name is held to a single bold line. Anything longer ends in an ellipsis.
            Text(
                text = name,
                style = TextStyle(
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            Spacer(Modifier.height(4.dp))

            // The variant may take up to two lines before it is truncated with an ellipsis.
            Text(
                text = variantName,
                fontSize = 13.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }

        // imageUrl is nullable and passed through unchanged. Crop scales the image to fill the 64
        // dp square and trims whatever extends past it, and widthHint is given the product
        // placeholder drawable id.
        AnimatedRemoteImage(
            imageUrl = imageUrl,
            modifier = Modifier.size(64.dp),
            imageOptions = ImageOptions(contentScale = ContentScale.Crop),
            widthHint = DrawableIds.productPlaceholder
        )
    }
}
