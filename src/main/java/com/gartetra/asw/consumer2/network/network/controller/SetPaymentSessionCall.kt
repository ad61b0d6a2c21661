/*
 * Creates a payment session for a cart.
 */
package com.gartetra.asw.consumer2.network.network.controller

/**
 * paymentSessionKey is passed as createPaymentSession's paymentMode argument.
 */
suspend fun CartController.setPaymentSessionCall(
    userId: String,
    cartId: String,
    paymentSessionKey: String
) = service.createPaymentSession(cartId = cartId, paymentMode = paymentSessionKey, userId = userId)
