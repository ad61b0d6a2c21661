package com.pelnevan.customer.ui.tab.account.egiftcards.data

import com.gartetra.asw.consumer2.network.model.order.GiftCard

/**
 * Sealed class representation of event for a single e-gift card entry
 */
sealed class EGiftCardEvent {
    /**
     * giftCard may be null, so handlers must cope with an add event that has no card.
     */
    data class EGiftCardAdded(val giftCard: GiftCard?) : EGiftCardEvent()
}
