/*
 * Sets the selected card id on a copy, leaving everything else unchanged.
 */
package com.pelnevan.customer.ui.tab.cart.payment.selection.data

internal class SelectSavedCreditCardLambda(private val cardId: String) : (CartPaymentContent) -> CartPaymentContent by {
    it.copy(selectedCardId = cardId)
}
