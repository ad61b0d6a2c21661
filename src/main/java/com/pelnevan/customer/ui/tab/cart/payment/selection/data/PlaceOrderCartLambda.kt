/*
 * Replaces the content's cart with the one given at construction, leaving other fields unchanged.
 */
package com.pelnevan.customer.ui.tab.cart.payment.selection.data

import com.gartetra.asw.consumer2.network.model.cart.Cart

internal class PlaceOrderCartLambda(private val cart: Cart) : (CartPaymentContent) -> CartPaymentContent by {
    it.copy(cart = cart)
}
