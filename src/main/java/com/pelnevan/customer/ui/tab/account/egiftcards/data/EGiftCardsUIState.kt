package com.pelnevan.customer.ui.tab.account.egiftcards.data

import com.pelnevan.customer.common.domain.datatypes.UiState

/**
 * UI State for the E-Gift Cards Screen
 *
 * @property data State of e-gift cards list
 * @property asyncAction State of the asynchronous action
 * @property eGiftCardAdd True if gift card has to be added to the list of e-gift cards
 **/
data class EGiftCardsUIState(
    val data: UiState<EGiftCardsData> = UiState.Empty,
    val asyncAction: UiState<*> = UiState.Empty,
    val eGiftCardAdd: Boolean = false
) {
    /**
     * The defaults start with no data, no action running and nothing to add. The companion allows
     * extensions on EGiftCardsUIState.Companion.
     */
    companion object
}
