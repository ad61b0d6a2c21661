/*
 * Renders one product card for a SwogoItem: an image, brand, range and name lines, an optional
 * link to alternatives, a select toggle, a quantity selector and prices. The composable holds no
 * state of its own. Each tap is only reported through the callbacks, so the caller must supply an
 * updated SwogoItem for the toggle icon or the quantity to change. Text styles and the image base
 * URL are read from LocalSwogoConfigUI during composition.
 */
package com.gartetra.swogo.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.swogo.StringIds
import com.gartetra.swogo.network.model.SwogoItem
import com.gartetra.swogo.ui.utils.LocalSwogoConfigUI
import com.gartetra.swogo.ui.utils.SwogoQuantitySelector
import com.gartetra.swogo.ui.utils.formatPrice
import com.gartetra.swogo.ui.utils.formatSavePrice
import com.gartetra.swogo.ui.utils.productDetails
import com.gartetra.swogo.ui.utils.swogoItemImageUrl
import com.gartetra.swogo.utils.AnimatedRemoteImage

/**
 * hideControls hides both the select toggle and the quantity selector. Leaving onProductClicked
 * null turns off the whole-card click.
 */
@Composable
fun SwogoProductItem(
    swogoItem: SwogoItem,
    hideControls: Boolean = false,
    onSelected: () -> Unit,
    onAlternativesClicked: () -> Unit,
    onQuantityUpdated: (Int) -> Unit,
    onProductClicked: ((Product) -> Unit)? = null
) {
    val product = swogoItem.product

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onProductClicked != null) {
                onProductClicked?.invoke(product)
            }
    ) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp)
            .padding(horizontal = 16.dp)) {
            
            AnimatedRemoteImage(
                imageUrl = swogoItemImageUrl(
                    swogoItem,
                    LocalSwogoConfigUI.current.imageBaseUrl
                ),
                modifier = Modifier
                    .padding(8.dp)
                    .size(64.dp)
            )

            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp)
            ) {
                Text(
                    text = product.masterBrand?.name.orEmpty(),
                    style = LocalSwogoConfigUI.current.brandTextStyle
                )

                Text(
                    text = product.rangeName.orEmpty(),
                    style = LocalSwogoConfigUI.current.rangeNameTextStyle
                )

                // listOfNotNull drops a missing name or missing details before joining. For
                // example, name "Tea" with null details gives "Tea" with no trailing separator,
                // and both null gives an empty line.
                Text(
                    text = listOfNotNull(product.name, productDetails(product)).joinToString(" • "),
                    style = LocalSwogoConfigUI.current.productNameTextStyle
                )

                // The link appears only for more than one alternative, so a list of size 0 or 1
                // shows nothing.
                if (swogoItem.alternatives.size > 1) {
                    Text(
                        text = stringResource(StringIds.stringSubtitle),
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .clickable(onClick = onAlternativesClicked),
                        style = LocalSwogoConfigUI.current.alternativesTextStyle
                    )
                }
            }

            // Default products never get the toggle, whatever hideControls is. The icon is Check
            // when isSelected is true and Close otherwise.
            if (!swogoItem.isDefaultProduct && !hideControls) {
                val imageVector = if (swogoItem.isSelected)
                    Icons.Outlined.Check
                else
                    Icons.Outlined.Close

                // Tapping only calls onSelected; flipping isSelected is left to the caller.
                Image(
                    painter = rememberVectorPainter(imageVector),
                    contentDescription = "",
                    modifier = Modifier
                        .clickable(onClick = onSelected)
                )
            }
        }

        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(vertical = 14.dp)
        ) {
            // When controls are hidden the selector is omitted, but the weighted Spacer below
            // still pushes the price column to the right edge.
            if (!hideControls) {
                SwogoQuantitySelector(
                    swogoItem.quantity,
                    onQuantitySelected = onQuantityUpdated,
                )
            }

            // weight(1f) gives the Spacer all width left over in the row, which right-aligns the
            // price column.
            Spacer(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .weight(1f)
            )

            Column(
                horizontalAlignment = Alignment.End
            ) {
                val savePrice = formatSavePrice(product)
                val price = formatPrice(product)

                // The save line is shown only when formatSavePrice returns non-null, while a null
                // price still renders as an empty Text.
                if (savePrice != null) {
                    Text(
                        text = stringResource(StringIds.stringBody, savePrice),
                        style = LocalSwogoConfigUI.current.savePriceTextStyle
                    )
                }

                Text(
                    text = price.orEmpty(),
                    style = LocalSwogoConfigUI.current.priceTextStyle
                )
            }
        }
    }
}
