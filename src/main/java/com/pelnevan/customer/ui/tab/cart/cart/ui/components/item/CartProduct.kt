/*
 * Lays out one cart line: product info, a quantity control beside the line price, optional social
 * proof banners, the engraving and gift wrap buttons, then one row per associated entry, followed
 * by a divider. Give-away status is computed once here from the order entry, and it decides both
 * the quantity control and whether the button row appears. Each user action is forwarded through
 * the callbacks with the entry's OrderEntry, so this composable keeps no state of its own.
 */
package com.pelnevan.customer.ui.tab.cart.cart.ui.components.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import com.gartetra.taggstar.network.model.SocialProofMessage
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.utils.AssociatedEntry
import com.pelnevan.customer.common.utils.getPriceText
import com.pelnevan.customer.common.utils.isFreeGiftGiveAway
import com.pelnevan.customer.common.utils.isTryMeGiveAway
import com.pelnevan.customer.ui.tab.cart.cart.data.CartEntry
import com.pelnevan.customer.ui.tab.cart.composables.CartQuantitySelector

/**
 * socialProofState is read when CartItemTaggstar is built, so reading it here subscribes this item
 * to its changes; a null State or a null value hides the banners.
 */
@Composable
fun CartProduct(
    modifier: Modifier = Modifier,
    socialProofState: State<List<SocialProofMessage>?>? = null,
    showTaggstarSocialProof: Boolean = false,
    cartEntry: CartEntry,
    showWrapEngrave: Boolean = false,
    onOpenGiftWrapSheet: (OrderEntry, AssociatedEntry?) -> Unit,
    onOpenEngravingSheet: (OrderEntry, AssociatedEntry?) -> Unit,
    onItemClick: ((OrderEntry) -> Unit)? = null,
    onRemoveEntry: (OrderEntry) -> Unit,
    onProductQuantityUpdated: (OrderEntry, Int) -> Unit,
    onGiftOptionRemoved: (OrderEntry) -> Unit,
    onEngravingRemoved: (OrderEntry) -> Unit,
) {
    val orderEntry = cartEntry.orderEntry
    val product = orderEntry.product
    // An entry counts as a give-away if either the try-me check or the free-gift check on the
    // order entry passes.
    val isGiveAway = orderEntry.isTryMeGiveAway() || orderEntry.isFreeGiftGiveAway()

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 6.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // onProductClick ignores the value it is called with and always reports this
            // orderEntry; it stays null when onItemClick is null.
            CartItemInfo(
                product = product,
                isFree = isGiveAway,
                orderEntry = orderEntry,
                onRemoveEntry = onRemoveEntry,
                onProductClick = onItemClick?.let { onClick -> { _ -> onClick(orderEntry) } },
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp, end = 10.dp, bottom = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // Give-away entries show a fixed quantity label instead of an adjustable selector.
                if (!isGiveAway) {
                    // Missing values default to quantity 1, max 0 and min 1; a chosen quantity is
                    // reported together with the entry and is not stored here.
                    CartQuantitySelector(
                        quantity = orderEntry.quantity ?: 1,
                        max = product?.maxOrderQuantity ?: 0,
                        min = product?.minOrderQuantity ?: 1,
                        onQuantitySelected = { quantity ->
                            onProductQuantityUpdated.invoke(orderEntry, quantity)
                        }
                    )
                } else {
                    Text(
                        modifier = Modifier.defaultMinSize(minWidth = 80.dp),
                        text = stringResource(id = R.string.cart_quantity, orderEntry.quantity ?: 1),
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center,
                    )
                }
                // The price excludes gift options and is blank when the total is null.
                Text(
                    text = orderEntry.totalPriceWithoutGiftOptions?.getPriceText().orEmpty(),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Normal,
                )
            }
            CartItemTaggstar(
                socialProofMessages = socialProofState?.value,
                showSocialProof = showTaggstarSocialProof,
            )
        }
        // This sits outside the padded inner column, so its row carries its own 16 dp horizontal
        // padding.
        CartItemWrapEngrave(
            cartEntry = cartEntry,
            showWrapEngrave = showWrapEngrave,
            isGiveAway = isGiveAway,
            onOpenEngravingSheet = onOpenEngravingSheet,
            orderEntry = orderEntry,
            onOpenGiftWrapSheet = onOpenGiftWrapSheet,
        )
        // Each associated entry reuses the same gift wrap and engraving callbacks as the buttons
        // above.
        for (associatedEntry in cartEntry.associatedEntries) {
            CartAssociatedEntry(
                associatedEntry = associatedEntry,
                orderEntry = orderEntry,
                navigateToGiftWrap = onOpenGiftWrapSheet,
                navigateToEngraving = onOpenEngravingSheet,
                onGiftOptionRemoved = onGiftOptionRemoved,
                onEngravingRemoved = onEngravingRemoved,
            )
        }
    }
    // The divider is emitted after the outer Column, so it lands in the caller's layout as a
    // sibling of this Column rather than inside the item that carries the modifier.
    HorizontalDivider(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .alpha(0.5f)
    )
}
