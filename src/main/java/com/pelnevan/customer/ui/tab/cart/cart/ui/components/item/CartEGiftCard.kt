/*
 * Renders one cart row for an order entry: product info, a quantity area, the line total, optional
 * social-proof messages, an edit button and a trailing divider. One give-away flag is set when the
 * entry is a try-me or free-gift give-away, or when its product is an e-gift card. That flag
 * controls which lines CartItemInfo shows and whether the quantity is fixed text or an adjustable
 * selector. Every user action goes straight up through the callback parameters, and the composable
 * keeps no state of its own.
 */
package com.pelnevan.customer.ui.tab.cart.cart.ui.components.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.ResourceIds
import com.gartetra.taggstar.network.model.SocialProofMessage
import com.pelnevan.customer.common.utils.isFreeGiftGiveAway
import com.pelnevan.customer.common.utils.isTryMeGiveAway
import com.pelnevan.customer.common.utils.getPriceText
import com.pelnevan.customer.ui.tab.cart.cart.data.CartEntry
import com.pelnevan.customer.ui.tab.cart.composables.CartQuantitySelector

/**
 * EGiftCard-specific Cart Item Card
 *
 * Shows a fixed quantity instead of the quantity selector for give-away
 * and e-gift entries, followed by an edit button.
 */
@Composable
fun CartEGiftCard(
    modifier: Modifier = Modifier,
    taggstarProducts: State<List<SocialProofMessage>?>? = null,
    showTaggstar: Boolean = false,
    cartEntry: CartEntry,
    onEdit: (entry: OrderEntry) -> Unit,
    onProductClick: ((p: Product) -> Unit)? = null,
    onRemoveEntry: (orderEntry: OrderEntry) -> Unit,
    onProductQuantityUpdated: (entry: OrderEntry, quantity: Int) -> Unit,
) {
    val entry = cartEntry.orderEntry
    val product = entry.product
    // A null product gives false for the e-gift check because the null-safe comparison to true
    // fails. So an ordinary entry with no give-away flags gets the selector.
    val isGiveAway = entry.isTryMeGiveAway()
        || entry.isFreeGiftGiveAway()
        || entry.product?.egiftCard == true

    Column(
        modifier = modifier
    ) {
        // This inner column pads the info, quantity row and social-proof block. The edit button
        // below sits outside it and has its own horizontal padding.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 6.dp, bottom = 12.dp)
        ) {
            CartItemInfo(
                product = product,
                isFree = isGiveAway,
                orderEntry = entry,
                onProductClick = onProductClick,
                onRemoveEntry = onRemoveEntry,
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp, end = 10.dp, bottom = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                if (isGiveAway) {
                    // The quantity is shown as fixed text. A null quantity is shown as 1, passed
                    // as the single vararg format argument.
                    Text(
                        modifier = Modifier.widthIn(min = 80.dp),
                        text = stringResource(
                            id = ResourceIds.quantityFormat,
                            *listOf(entry.quantity ?: 1).toTypedArray()
                        ),
                        textAlign = TextAlign.Start,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold
                    )
                } else {
                    // The bounds fall back when the product or its limits are null: max becomes 0
                    // and min becomes 1. Each selection reports the new quantity together with the
                    // same entry.
                    CartQuantitySelector(
                        quantity = entry.quantity ?: 1,
                        max = product?.maxOrderQuantity ?: 0,
                        min = product?.minOrderQuantity ?: 1,
                        onQuantitySelected = { updatedQuantity ->
                            onProductQuantityUpdated(entry, updatedQuantity)
                        }
                    )
                }

                // This is the line total without gift options. An entry without that total shows
                // empty text, so the row layout still has its right-hand element.
                Text(
                    text = entry.totalPriceWithoutGiftOptions?.getPriceText() ?: "",
                    fontWeight = FontWeight.Bold,
                    fontSize = 17.sp
                )
            }

            // The State value is read during composition, so a change to the social-proof list
            // recomposes this card. A null State passes null messages.
            CartItemTaggstar(
                socialProofMessages = taggstarProducts?.value,
                showSocialProof = showTaggstar,
            )
        }

        CartButton(
            stringResource(id = ResourceIds.editLabel),
            modifier = Modifier
                .padding(horizontal = 16.dp),
        ) { onEdit(entry) }
    }

    // The divider is emitted after the outer Column, so it is laid out by the caller as a sibling
    // of the card, outside the passed modifier.
    HorizontalDivider(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 16.dp)
            .alpha(.5f)
    )
}
