/*
 * Marks the billing address invalid on a copy of the content.
 */
package com.pelnevan.customer.ui.tab.cart.payment.selection.data

internal val withoutBillingSameAsDelivery: CartPaymentContent.() -> CartPaymentContent = {
    copy(isBillingAddressValid = false)
}
