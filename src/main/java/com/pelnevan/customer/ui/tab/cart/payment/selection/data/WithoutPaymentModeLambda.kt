/*
 * Clears the selected card id, with the same body as withoutPaymentModeAfterSelection.
 */
package com.pelnevan.customer.ui.tab.cart.payment.selection.data

internal val withoutPaymentMode: CartPaymentContent.() -> CartPaymentContent = {
    copy(selectedCardId = null)
}
