package com.pelnevan.customer.ui.tab.account.egiftcards.data

/**
 * Sealed class representation of events for e-gift cards list
 */
sealed class EGiftCardsEvent {
    /**
     * These objects carry no data, so each event is one shared instance and is compared by
     * identity.
     */
    object Loading : EGiftCardsEvent()
    object Success : EGiftCardsEvent()
    object Failure : EGiftCardsEvent()
    object Refresh : EGiftCardsEvent()
    object Dismiss : EGiftCardsEvent()
}
