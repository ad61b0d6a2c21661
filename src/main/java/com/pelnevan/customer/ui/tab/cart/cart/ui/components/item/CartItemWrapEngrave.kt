/*
 * Renders a row of engraving and gift wrap buttons under a cart line, and hides the whole row for
 * give-away items or when neither option applies; each button opens its sheet for the order entry
 * with no associated entry.
 */
package com.pelnevan.customer.ui.tab.cart.cart.ui.components.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.utils.AssociatedEntry
import com.pelnevan.customer.ui.tab.cart.cart.data.CartEntry

@Composable
fun CartItemWrapEngrave(
    cartEntry: CartEntry,
    showWrapEngrave: Boolean,
    isGiveAway: Boolean,
    onOpenEngravingSheet: (OrderEntry, AssociatedEntry?) -> Unit,
    orderEntry: OrderEntry,
    onOpenGiftWrapSheet: (OrderEntry, AssociatedEntry?) -> Unit,
) {
    // Engraving needs both the entry's own capability and the caller's flag, while gift wrap
    // depends on the entry alone.
    val showEngrave = cartEntry.canBeEngraved && showWrapEngrave
    val canAddGiftWrap = cartEntry.canAddGiftWrap
    // A give-away entry gets no buttons, even if engraving or gift wrap is allowed for it.
    if (!isGiveAway && (showEngrave || canAddGiftWrap)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Both buttons take weight 1f, so two buttons split the row width evenly and a single
            // button fills it.
            if (showEngrave) {
                CartButton(
                    text = stringResource(id = R.string.cart_engraving),
                    modifier = Modifier.weight(1f),
                    onClick = {
                        onOpenEngravingSheet.invoke(orderEntry, null)
                    },
                )
            }
            // Like the engraving button, this passes null for the AssociatedEntry, while
            // CartProduct hands the same callbacks to CartAssociatedEntry for its listed entries.
            if (canAddGiftWrap) {
                CartButton(
                    text = stringResource(id = R.string.cart_gift_wrap),
                    modifier = Modifier.weight(1f),
                    onClick = {
                        onOpenGiftWrapSheet.invoke(orderEntry, null)
                    },
                )
            }
        }
    }
}
