/*
 * Loads saved credit cards with DataSource.Success, but only when asked to.
 */
package com.pelnevan.customer.ui.tab.cart.payment.selection.data

import com.pelnevan.customer.common.entities.sorce.DataSource

internal suspend fun CartPaymentViewModel.fetchSavedCreditCards(shouldFetch: Boolean): List<Card> {
    // A false flag and a null repository result both give an empty list, so callers never see
    // null.
    if (!shouldFetch) return emptyList()
    return creditCardRepository.fetchCardsForSource(DataSource.Success).orEmpty()
}
