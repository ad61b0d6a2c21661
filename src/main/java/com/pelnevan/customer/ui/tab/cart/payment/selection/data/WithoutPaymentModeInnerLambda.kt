/*
 * Clears the selected card id on a copy, keeping other fields.
 */
package com.pelnevan.customer.ui.tab.cart.payment.selection.data

internal val withoutPaymentModeAfterSelection: CartPaymentContent.() -> CartPaymentContent = {
    copy(selectedCardId = null)
}
