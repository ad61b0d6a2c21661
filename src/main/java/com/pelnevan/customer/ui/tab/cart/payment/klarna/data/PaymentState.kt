/*
 * Payment result: completed with an optional mode and token, or incomplete.
 */
package com.pelnevan.customer.ui.tab.cart.payment.klarna.data

sealed class PaymentState {
    data class CompletePayment(val paymentMode: String?, val token: String?) : PaymentState()
    object Incomplete : PaymentState()
}
