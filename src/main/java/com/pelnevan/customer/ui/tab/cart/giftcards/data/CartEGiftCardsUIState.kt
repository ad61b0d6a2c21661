/*
 * Wraps CartEGiftCardsData in a UiState alongside the selected card number, a separate async
 * status and an optional active card. The companion produces a ready, successful sample state for
 * previews or tests.
 */
package com.pelnevan.customer.ui.tab.cart.giftcards.data

import android.content.Context
import com.gartetra.asw.consumer2.network.model.order.GiftCard
import com.gartetra.asw.consumer2.network.model.order.GiftCardTransaction
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.entities.egiftcard.mock.createGiftCardWithDefaults
import com.pelnevan.customer.common.entities.mock.MockData
import com.pelnevan.customer.common.entities.purchase.mock.createGiftCardTransaction

/**
 * data and asyncAction both default to UiState.Empty but are separate, so an action's status can
 * change without replacing loaded data; asyncAction accepts any payload type.
 */
data class CartEGiftCardsUIState(
    val data: UiState<CartEGiftCardsData> = UiState.Empty,
    val selectedGiftCardNumber: String?,
    val asyncAction: UiState<*> = UiState.Empty,
    val activeCard: GiftCard? = null
) {
    companion object {
        /**
         * With the default list of two transactions, the first has code "000111000111" and matches
         * selectedGiftCardNumber, so it starts selected. The selection stays "000111000111" even
         * when a caller's list lacks that code.
         */
        fun create(
            context: Context,
            giftCards: List<GiftCardTransaction> = listOf(
                MockData.createGiftCardTransaction(
                    MockData.createGiftCardWithDefaults(code = "000111000111"),
                ),
                MockData.createGiftCardTransaction(),
            )
        ) = CartEGiftCardsUIState(
            data = success(CartEGiftCardsData.createMock(context, giftCards)),
            selectedGiftCardNumber = "000111000111",
        )
    }
}
