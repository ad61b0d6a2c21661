/*
 * Lists the actions the gift-card screen can emit; five are payload-free objects.
 */
package com.pelnevan.customer.ui.tab.cart.giftcards.data

import com.gartetra.asw.consumer2.network.model.order.GiftCardTransaction

sealed class GiftCardAction {

    object DismissAction : GiftCardAction()

    object RefreshAction : GiftCardAction()

    object ApplyAction : GiftCardAction()

    object ResetAction : GiftCardAction()

    data class SelectEGiftCard(val giftCardTransaction: GiftCardTransaction) : GiftCardAction()

    /**
     * Identifies the card by its number alone, unlike SelectEGiftCard, which carries a whole
     * transaction.
     */
    data class RemoveEGiftCard(val cardNumber: String) : GiftCardAction()

    object ClearAction : GiftCardAction()
}
