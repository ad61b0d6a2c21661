package com.pelnevan.customer.ui.tab.cart.giftcards.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.gartetra.asw.consumer2.network.model.order.GiftCardTransaction

/**
 * The gift cards applied to the cart, one row each; the selected one (whose amount the form below
 * changes) is marked, and tapping a row selects its card.
 */
@Composable
fun EGiftCardSelection(
    selected: GiftCardTransaction,
    giftCards: List<GiftCardTransaction>,
    onSelect: (GiftCardTransaction) -> Unit,
) {
    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
        giftCards.forEach { giftCard ->
            val isSelected = giftCard.giftCard?.cardNumber == selected.giftCard?.cardNumber
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.selectable(selected = isSelected, onClick = { onSelect(giftCard) })
            ) {
                RadioButton(selected = isSelected, onClick = null)
                CartEGiftCardItem(giftCard, Modifier.padding(start = 8.dp))
            }
        }
    }
}
