package com.gartetra.asw.consumer2.network.network.controller

/**
 * Forwards to cartService.removePaymentMode; the result type is whatever that call returns.
 */
internal suspend fun CartController.deletePaymentMode(
    userId: String,
    cartId: String
) = cartService.removePaymentMode(userId, cartId)
