package com.pelnevan.customer.ui.tab.account.egiftcards.data

import com.gartetra.asw.consumer2.network.model.order.GiftCard
import com.pelnevan.customer.common.ui.forms.model.FormUIState

/**
 * Internal state for the E-Gift Cards screen.
 *
 * @property formUIState The FormUIState used in the gift card form
 * @property activeEGiftCards Active E-Gift Cards added by the customer
 * @property inactiveEGiftCards Inactive E-Gift Cards added by the customer
 **/
data class EGiftCardsData(
    val formUIState: FormUIState,
    val activeEGiftCards: List<GiftCard>,
    val inactiveEGiftCards: List<GiftCard>
) {
    /**
     * The empty companion lets extension functions be declared on EGiftCardsData.Companion and
     * called as EGiftCardsData.name().
     */
    companion object
}
