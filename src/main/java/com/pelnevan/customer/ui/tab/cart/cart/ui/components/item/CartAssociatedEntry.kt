/*
 * Draws one add-on attached to a cart line, such as a gift wrap or an engraving, as a card with
 * two rows. The top row shows the add-on's image and names, and gift-wrap or engraving entries
 * also get remove and edit buttons. The bottom row shows the quantity, an optional gift-wrap label
 * and the price. The composable keeps no state of its own: each button sends its action out
 * through one of the four callbacks, chosen by associatedEntryType.
 */
package com.pelnevan.customer.ui.tab.cart.cart.ui.components.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.ui.composables.IconButton
import com.pelnevan.customer.common.ui.composables.RemoteImage
import com.pelnevan.customer.common.utils.AssociatedEntry
import com.pelnevan.customer.common.utils.AssociatedEntry.Type.ENGRAVING
import com.pelnevan.customer.common.utils.AssociatedEntry.Type.GIFT_WRAP

/**
 * Every callback receives the parent OrderEntry, so the caller can find which cart line the add-on
 * belongs to; the edit callbacks also receive the AssociatedEntry itself.
 */
@Composable
fun CartAssociatedEntry(
    associatedEntry: AssociatedEntry,
    orderEntry: OrderEntry,
    navigateToGiftWrap: (OrderEntry, AssociatedEntry) -> Unit,
    navigateToEngraving: (OrderEntry, AssociatedEntry) -> Unit,
    onGiftOptionRemoved: (OrderEntry) -> Unit,
    onEngravingRemoved: (OrderEntry) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                top = 8.dp,
                end = 6.dp,
                bottom = 12.dp
            )
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A local drawable takes precedence over a remote URL. If both are null, no image is
            // drawn and the text column starts at the row's left edge.
            val associatedEntryDrawable = associatedEntry.productIconResourceId
            val associatedEntryUrl = associatedEntry.productImageUrl
            val associatedOptionImageModifier = Modifier
                .padding(8.dp)
                .padding()
                .size(64.dp)
            // The drawable gets a white backdrop, while the remote image gets a transparent one,
            // so the two sources look different even at the same 64dp size.
            if (associatedEntryDrawable != null) {
                Image(
                    painter = painterResource(id = associatedEntryDrawable),
                    contentDescription = "",
                    modifier = associatedOptionImageModifier.background(Color.White)
                )
            } else if (associatedEntryUrl != null) {
                RemoteImage(
                    imageUrl = associatedEntryUrl,
                    modifier = associatedOptionImageModifier.background(Color.Transparent)
                )
            }

            // weight(1f) lets the text column take whatever width the image and the buttons leave,
            // so long names wrap instead of pushing the buttons out of the row.
            Column(
                modifier = Modifier
                    .padding(start = 8.dp, end = 8.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                // The product name line appears only when the name is neither null nor empty.
                associatedEntry.productName?.let {
                    if (it.isNotEmpty()) {
                        Text(
                            text = it,
                            fontSize = 13.sp
                        )
                    }
                }

                // The string-resource id wins over the plain name. With neither, the Text still
                // renders with blank content, so the row keeps the height of that line.
                val giftSubTitleLabelRes = associatedEntry.nameIconResourceId
                val text = if (giftSubTitleLabelRes != null) {
                    stringResource(giftSubTitleLabelRes)
                } else {
                    associatedEntry.name ?: ""
                }
                Text(
                    text = text,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )

                Text(
                    text = "",
                    fontSize = 13.sp,
                    lineHeight = 13.sp
                )
            }

            // Only these two types get remove and edit buttons; any other type is shown read-only.
            if (associatedEntry.associatedEntryType == GIFT_WRAP || associatedEntry.associatedEntryType == ENGRAVING) {
                Column {
                    IconButton(
                        icon = DrawableIds.removeIcon,
                        onClick = {
                            when (associatedEntry.associatedEntryType) {
                                // Removal passes only the OrderEntry, so the handler works at the
                                // level of the cart line.
                                GIFT_WRAP -> onGiftOptionRemoved(orderEntry)
                                ENGRAVING -> onEngravingRemoved(orderEntry)
                                else -> {}
                            }
                        }
                    )
                    IconButton(
                        icon = DrawableIds.editIcon,
                        onClick = {
                            when (associatedEntry.associatedEntryType) {
                                // Editing passes both entries so the destination screen can open
                                // with the add-on's current values.
                                GIFT_WRAP -> navigateToGiftWrap(orderEntry, associatedEntry)
                                ENGRAVING -> navigateToEngraving(orderEntry, associatedEntry)
                                else -> {}
                            }
                        }
                    )
                }
            }
        }

        // SpaceBetween puts the quantity at the start and the price at the end, with the gift-wrap
        // label, when present, in between.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp, end = 10.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The quantity becomes a string through a template before it fills the resource's
            // format argument. For example, 2 becomes "2". The 80dp minimum width keeps the
            // centred quantity text at a steady width.
            Text(
                text = stringResource(id = ResourceIds.quantity, "${associatedEntry.quantity}"),
                fontSize = 17.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.defaultMinSize(minWidth = 80.dp),
                textAlign = TextAlign.Center
            )

            // With weight(1f), this label takes up all the space between the quantity and the
            // price.
            if (associatedEntry.associatedEntryType == GIFT_WRAP) {
                Text(
                    text = stringResource(id = ResourceIds.giftWrapLabel),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 8.dp, end = 16.dp),
                    color = MaterialTheme.colorScheme.outline,
                    textAlign = TextAlign.Justify,
                    lineHeight = 11.sp
                )
            }

            // A null price shows the free-of-charge text. A price whose formattedValue is null
            // shows blank text instead.
            Text(
                text = if (associatedEntry.price != null) {
                    associatedEntry.price?.formattedValue ?: ""
                } else {
                    stringResource(id = ResourceIds.freeOfCharge)
                },
                fontSize = 17.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
