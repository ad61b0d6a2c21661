/*
 * User actions the payment-selection screen emits: submit, cancel a payment, pick a payment mode
 * or saved card by id, toggle billing-as-delivery, and dismiss an error.
 */
package com.pelnevan.customer.ui.tab.cart.payment.selection.data

import com.gartetra.asw.consumer2.network.model.order.payment.PaymentMode

sealed class CartPaymentEvent {
    object Submit : CartPaymentEvent()
    object CancelPayment : CartPaymentEvent()
    data class SelectPaymentMode(val paymentMode: PaymentMode) : CartPaymentEvent()
    data class SelectSavedCreditCard(val id: String) : CartPaymentEvent()
    data class SetBillingAddressSameAsDeliveryAddress(val value: Boolean) : CartPaymentEvent()
    object DismissError : CartPaymentEvent()
}
