/*
 * Draws one gift card row for a lazy list slot by taking the item at the index and passing it,
 * with the shared callback, to GiftCardTransactionRow.
 */
package com.pelnevan.customer.ui.tab.cart.giftcards.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.gartetra.asw.consumer2.network.model.order.GiftCardTransaction

import shared.GiftCardTransactionRow

/** Renders the gift card transaction at an index of [items]. */
class CartEGiftCardsItemContent(
    val items: List<*>,
    val onTransactionAction: (GiftCardTransaction) -> Unit,
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // Throws unless the index is within items and that item is a GiftCardTransaction.
        val transaction = items[index] as GiftCardTransaction
        GiftCardTransactionRow(transaction, onTransactionAction)
    }
}
