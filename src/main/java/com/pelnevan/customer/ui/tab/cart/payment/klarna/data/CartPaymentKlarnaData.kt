/*
 * Pairs a Klarna payment session with the cart it was created for, as the screen's loaded data.
 */
package com.pelnevan.customer.ui.tab.cart.payment.klarna.data

import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.gartetra.asw.consumer2.network.model.payment.KlarnaPaymentSession

data class CartPaymentKlarnaData(
    val klarnaPaymentSession: KlarnaPaymentSession,
    val cart: Cart,
) {
    companion object
}
