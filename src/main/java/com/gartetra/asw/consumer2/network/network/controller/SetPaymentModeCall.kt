/*
 * Sets a cart's payment mode by id, returning the service result directly.
 */
package com.gartetra.asw.consumer2.network.network.controller

suspend fun CartController.setPaymentModeCall(
    userId: String,
    cartId: String,
    paymentModeId: String
) = service.setPaymentMode(userId, cartId, paymentModeId)
