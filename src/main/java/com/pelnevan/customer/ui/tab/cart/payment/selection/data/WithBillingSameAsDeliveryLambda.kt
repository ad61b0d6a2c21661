/*
 * Marks the billing address valid on a copy of the content.
 */
package com.pelnevan.customer.ui.tab.cart.payment.selection.data

internal val withBillingSameAsDelivery: CartPaymentContent.() -> CartPaymentContent = {
    copy(isBillingAddressValid = true)
}
