package com.gartetra.asw.consumer2.network.network.controller

/**
 * Forwards to service.removePaymentMode; the result type is whatever that call returns.
 */
internal suspend fun CartController.deletePaymentMode(
    userId: String,
    cartId: String
) = service.removePaymentMode(userId, cartId)
