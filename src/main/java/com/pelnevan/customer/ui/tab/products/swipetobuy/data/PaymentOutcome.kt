/*
 * Lists the four possible results of a payment; only ExternalPayment carries data, a url and the
 * PaymentMethod provider.
 */
package com.pelnevan.customer.ui.tab.products.swipetobuy.data

import com.pelnevan.customer.common.entities.purchase.payment.PaymentMethod

sealed class PaymentOutcome {
    object Completed : PaymentOutcome()
    object Failed : PaymentOutcome()
    data class ExternalPayment(val url: String, val provider: PaymentMethod) : PaymentOutcome()
    object Cancelled : PaymentOutcome()
}
