/*
 * Draws the product summary of a cart row: image, brand, range name, a description line, a details
 * line and a remove button. The isFree flag and the product's egiftCard flag together decide which
 * text lines appear. E-gift cards show the brand, a formatted card code, and the recipient,
 * message and delivery date read from the entry's configuration. Other free entries hide the brand
 * and unit price, and paid entries show everything. Clicking the row hands the product to the
 * optional callback, while the trailing icon hands the entry to the remove callback.
 */
package com.pelnevan.customer.ui.tab.cart.cart.ui.components.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartetra.asw.consumer2.network.model.ImageFormat
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.entities.product.getImageUrl
import com.pelnevan.customer.common.theme.withHalfAlpha
import com.pelnevan.customer.common.ui.composables.IconButton
import com.pelnevan.customer.common.ui.composables.RemoteImage
import com.pelnevan.customer.common.utils.findConfigurationValue
import com.pelnevan.customer.common.utils.getVariantQualifierValue

@Composable
fun CartItemInfo(
    product: Product?,
    isFree: Boolean,
    orderEntry: OrderEntry,
    onProductClick: ((p: Product) -> Unit)? = null,
    onRemoveEntry: (orderEntry: OrderEntry) -> Unit,
) {
    // The whole row is clickable. With a null product or no onProductClick, the click does
    // nothing.
    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier
        .clickable {
            product?.let {
                onProductClick?.invoke(it)
            }
        }) {
        // The image URL falls back to an empty string when the product or its PLP image URL is
        // missing.
        RemoteImage(
            product?.getImageUrl(ImageFormat.PLP).orEmpty(),
            modifier = Modifier
                .padding(8.dp)
                .size(64.dp)
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(2.dp),
            modifier = Modifier
                .padding(start = 8.dp, end = 8.dp)
                .weight(1f)
        ) {
            // The brand appears for paid items and for e-gift cards even when they are flagged
            // free, which CartEGiftCard does for every e-gift card.
            if (isFree.not() || product?.egiftCard == true) {
                Text(
                    text = product?.masterBrand?.name.orEmpty(),
                    fontSize = 13.sp,
                )
            }

            Text(
                text = product?.rangeName.orEmpty(),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )

            // For an e-gift card the product is known to be non-null, so its code is formatted
            // directly. Otherwise null parts are dropped: name Shirt with variant Blue gives
            // "Shirt • Blue", and a missing variant gives just "Shirt".
            Text(
                text =
                    if (product?.egiftCard == true) {
                        "${stringResource(id = ResourceIds.eGiftCardCodeFormat).format(product.code)}"
                    } else {
                        listOfNotNull(
                            product?.name,
                            product?.getVariantQualifierValue(),
                        ).joinToString(" • ")
                    },
                fontSize = 13.sp,
            )

            // Each of the three configuration values falls back to an empty string. The format
            // string therefore always gets three arguments, in the order recipient, message,
            // delivery date.
            if (product?.egiftCard == true) {
                Column {
                    Text(
                        text = stringResource(
                            id = ResourceIds.eGiftCardDetailsFormat,
                            *listOf(
                                orderEntry.configurationInfos.findConfigurationValue("recipientEmail") ?: "",
                                orderEntry.configurationInfos.findConfigurationValue("message") ?: "",
                                orderEntry.configurationInfos.findConfigurationValue("deliveryDate") ?: ""
                            ).toTypedArray()
                        ),
                        fontSize = 11.sp,
                        modifier = Modifier
                            .withHalfAlpha()
                    )
                }
            } else if (isFree.not()) {
                // Only paid entries that are not e-gift cards reach this branch. A null unit price
                // is formatted as an empty string.
                Text(
                    text = stringResource(
                        id = ResourceIds.contentUnitPriceFormat,
                        *listOf(product?.contentUnitPrice
                            ?: "").toTypedArray()
                    ),
                    fontSize = 11.sp,
                    modifier = Modifier
                        .withHalfAlpha()
                )
            }
        }

        // Removal passes the whole order entry up, not the product, so it works even when the
        // product is null.
        IconButton(
            icon = DrawableIds.removeIcon,
            onClick = {
                onRemoveEntry(orderEntry)
            }
        )
    }
}
