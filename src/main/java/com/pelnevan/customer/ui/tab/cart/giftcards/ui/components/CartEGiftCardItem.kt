/*
 * Shows one gift card as a column of two texts spaced 4dp apart: the card number in bold and a
 * localized balance line. The balance line uses the transaction's remaining amount rather than the
 * card's balance. A missing number or amount is shown as empty text.
 */
package com.pelnevan.customer.ui.tab.cart.giftcards.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.gartetra.asw.consumer2.network.model.order.GiftCardTransaction
import com.pelnevan.customer.common.ResourceIds

@Composable
fun CartEGiftCardItem(
    giftCard: GiftCardTransaction,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(
            text = giftCard.giftCard?.cardNumber.orEmpty(),
            fontWeight = FontWeight.Bold,
        )
        Text(
            text = stringResource(ResourceIds.egift_balance, giftCard.remainingAmount?.formattedValue.orEmpty()),
        )
    }
}
