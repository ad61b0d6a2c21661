/*
 * Draws one full-width row summarising the product being engraved: a thumbnail, a text column with
 * the range name and the product name plus its first variant category, and the engraving price at
 * the right edge. The weighted column takes the width left over by the image and price, so long
 * names wrap instead of pushing the price off the row.
 */
package com.pelnevan.customer.ui.tab.products.engraving.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gartetra.asw.consumer2.network.model.ConfigurationEngraving
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.entities.product.primaryImageUrl
import com.pelnevan.customer.common.ui.composables.AnimatedRemoteImage
import com.skydoves.landscapist.ImageOptions

@Composable
internal fun EngravingProduct(
    product: Product,
    engravingConfiguration: ConfigurationEngraving?
) {
    // The minimum height is applied before the padding, so 64dp includes the 8dp padding on each
    // side. The 48dp image plus its 8dp vertical padding (64dp) plus this row padding gives 80dp,
    // already above the minimum.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = MaterialTheme.colorScheme.surface,
            )
            .defaultMinSize(minHeight = 64.dp)
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Fit scales the whole image into the 48dp square without cropping.
        AnimatedRemoteImage(
            modifier = Modifier
                .padding(vertical = 8.dp)
                .size(48.dp),
            imageUrl = product.primaryImageUrl,
            imageOptions = ImageOptions(contentScale = ContentScale.Fit),
        )

        // The weight gives this column all the width that the image and price leave over in the
        // row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(8.dp)
        ) {
            // A null range name shows an empty line rather than removing the Text.
            Text(
                text = (product.rangeName ?: ""),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )

            // With a first category named "Gold", the text is "Ring • Gold". With no categories it
            // ends in "Ring • " with nothing after the bullet.
            Text(
                text = "${product.name} • ${(product.variantValueCategories?.firstOrNull()?.name ?: "")}",
                modifier = Modifier
                    .padding(top = 4.dp)
                    .padding(end = 8.dp),
                fontSize = 13.sp
            )
        }

        // If the configuration, its engraving product or its price is missing, the resource is
        // formatted with an empty string, so only its fixed text shows.
        Text(
            text = stringResource(
                R.string.engraving_price,
                engravingConfiguration?.engravingProduct?.price?.formattedValue.orEmpty()
            ),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
