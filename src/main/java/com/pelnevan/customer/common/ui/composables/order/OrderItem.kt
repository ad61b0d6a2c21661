package com.pelnevan.customer.common.ui.composables.order

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.network.model.ImageFormat
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.entities.product.getImageUrl
import com.pelnevan.customer.common.theme.withHalfAlpha
import com.pelnevan.customer.common.ui.composables.CtaButtons
import com.pelnevan.customer.common.ui.composables.RemoteImage
import com.pelnevan.customer.common.ui.composables.egiftcard.EGiftCardItemInfo
import com.pelnevan.customer.common.utils.getPriceText
import com.pelnevan.customer.common.utils.getVariantQualifierValue
import com.pelnevan.customer.common.utils.isFreeGiftGiveAway
import com.pelnevan.customer.common.utils.isTryMeGiveAway

/**
 * Composable function that displays an order item with its details.
 *
 * This composable renders an order item in a list format, containing an image
 * of the product, brand, range name, product name, variant, price and quantity.
 * If the product is marked as an e-gift card, its e-gift card information is
 * displayed as well. Giveaway promotion entries are shown without brand and variant.
 *
 * For e-gift card entries, a button is shown when onItemClick is given; clicking
 * it invokes onItemClick with the OrderEntry.
 *
 * @param orderEntry The OrderEntry containing the product details to display
 * @param quantity The quantity to display, by default the entry's quantity or 1
 * @param onItemClick Optional callback invoked when the e-gift card button is clicked
 */
@Composable
fun OrderItem(
    orderEntry: OrderEntry,
    quantity: Int = orderEntry.quantity ?: 1,
    onItemClick: ((OrderEntry) -> Unit)? = null,
) {
    val product = orderEntry.product
    val imageUrl = product?.getImageUrl(ImageFormat.PLP) ?: ""

    // Checked before the giveaway test, so an entry that is both an e-gift card and a giveaway
    // renders as an e-gift card. A null product or a null flag counts as not an e-gift card.
    if (product?.egiftCard == true) {
        OrderItem(
            imageUrl = imageUrl,
            brandName = product.masterBrand?.name ?: "",
            rangeName = product.rangeName ?: "",
            productName = product.name ?: "",
            variantQualifier = product.getVariantQualifierValue(),
            price = orderEntry.totalPrice?.getPriceText() ?: "",
            quantity = quantity,
            buttonAction = if (onItemClick != null) {
                { onItemClick(orderEntry) }
            } else {
                // A null action keeps the button hidden, so only callers that pass onItemClick get
                // the button.
                null
            },
            orderEntry = orderEntry,
        )
    } else if (orderEntry.isTryMeGiveAway() || orderEntry.isFreeGiftGiveAway()) {
        // Brand and variant are passed as null, not "", so those rows are left out entirely
        // instead of drawn as empty lines. The null orderEntry hides the e-gift card info.
        OrderItem(
            orderEntry = null,
            imageUrl = imageUrl,
            brandName = null,
            rangeName = product?.rangeName ?: "",
            productName = product?.name ?: "",
            variantQualifier = null,
            price = orderEntry.totalPrice?.getPriceText() ?: "",
            quantity = quantity,
        )
    } else {
        OrderItem(
            orderEntry = null,
            imageUrl = imageUrl,
            brandName = product?.masterBrand?.name ?: "",
            rangeName = product?.rangeName ?: "",
            productName = product?.name ?: "",
            variantQualifier = product?.getVariantQualifierValue(),
            price = orderEntry.totalPrice?.getPriceText() ?: "",
            quantity = quantity,
        )
    }
}

/**
 * Composable function that renders the content of an order item.
 *
 * This function displays the product image, brand, range name, product name,
 * variant, price and quantity. When orderEntry is given, its e-gift card
 * information is displayed as well.
 *
 * The optional buttonAction lambda is called when the action button is clicked;
 * the button is only shown when buttonAction is given.
 */
@Composable
fun OrderItem(
    orderEntry: OrderEntry?,
    imageUrl: String,
    brandName: String?,
    rangeName: String,
    productName: String?,
    variantQualifier: String?,
    price: String,
    quantity: Int,
    buttonAction: (() -> Unit)? = null,
) {
    Column(Modifier.padding(16.dp)) {
        // With orderEntry given, the image aligns to the top next to the extra e-gift card info.
        // Without it, the image is centred against the text.
        Row(
            Modifier,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = if (orderEntry == null) Alignment.CenterVertically else Alignment.Top,
        ) {
            RemoteImage(
                imageUrl = imageUrl,
                modifier = Modifier.size(64.dp),
            )
            // The weight gives this column all width left after the image and the price column, so
            // long names wrap instead of pushing the price off screen.
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                // Only null hides this row. An empty string still takes a line plus the 2dp
                // spacing.
                if (brandName != null) {
                    Text(
                        brandName,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                // Always drawn, even when empty, so every item keeps at least one text line.
                Text(
                    rangeName,
                    fontWeight = FontWeight.Normal,
                )
                // Null parts are dropped before joining, so a lone value gets no bullet: "Rose"
                // and "50ml" give "Rose • 50ml", and "Rose" alone gives "Rose". The callers pass
                // "" rather than null for a missing name, so "" with "50ml" gives " • 50ml".
                if (productName != null || variantQualifier != null) {
                    Text(
                        listOfNotNull(productName, variantQualifier).joinToString(" \u2022 "),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                if (orderEntry != null) {
                    EGiftCardItemInfo(
                        orderEntry = orderEntry,
                        Modifier.fillMaxWidth(),
                    )
                }
            }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End,
            ) {
                Text(
                    price,
                    fontWeight = FontWeight.Normal,
                )
                Text(
                    stringResource(R.string.order_item_quantity, quantity),
                    modifier = Modifier.withHalfAlpha(),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        // Only the e-gift card path of the entry-based overload ever supplies an action.
        if (buttonAction != null) {
            Spacer(modifier = Modifier.height(16.dp))
            Button(
                shape = CtaButtons.cornerShape,
                colors = CtaButtons.defaultColors,
                onClick = buttonAction,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
            ) {
                Text("Send Voucher")
            }
        }
    }
}
