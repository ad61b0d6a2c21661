/*
 * Two event types report how a payment web view ended, either completed or canceled, each carrying
 * an order that may be null.
 */
package com.pelnevan.customer.ui.tab.cart.payment.web.data

import com.gartetra.asw.consumer2.network.model.order.Order

sealed class PaymentWebViewEvent {
    data class OnPaymentCompleted(val order: Order?) : PaymentWebViewEvent()
    data class Canceled(val order: Order?) : PaymentWebViewEvent()
}
