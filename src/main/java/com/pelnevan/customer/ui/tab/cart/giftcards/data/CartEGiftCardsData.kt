/*
 * Holds the loaded content of the cart's e-gift-card screen: a form state, the gift card
 * transactions, an optional cart total text and the activated cards. The companion builds a sample
 * instance from a caller's transaction list.
 */
package com.pelnevan.customer.ui.tab.cart.giftcards.data

import android.content.Context
import com.gartetra.asw.consumer2.network.model.order.GiftCard
import com.gartetra.asw.consumer2.network.model.order.GiftCardTransaction
import com.pelnevan.customer.common.entities.form.loadChangeEmailForm
import com.pelnevan.customer.common.entities.mock.MockData
import com.pelnevan.customer.common.ui.forms.model.FormUIState

data class CartEGiftCardsData(
    val formUIState: FormUIState,
    val giftCards: List<GiftCardTransaction>,
    val cartTotal: String?,
    val activatedCards: List<GiftCard>,
) {
    companion object {

        /**
         * Uses the Context only to load the change-email form; giftCards passes through unchanged,
         * the total is fixed at "20£" and activatedCards starts empty.
         */
        fun createMock(
            context: Context,
            giftCards: List<GiftCardTransaction>
        ) = CartEGiftCardsData(
            formUIState = MockData.loadChangeEmailForm(context),
            giftCards = giftCards,
            cartTotal = "20£",
            activatedCards = emptyList(),
        )
    }
}
