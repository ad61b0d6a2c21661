/*
 * Forwards userId, cartId and voucherCode positionally to service.removeVoucher, returning its
 * result.
 */
package com.gartetra.asw.consumer2.network.network.controller

internal suspend fun CartController.deleteVoucher(
    userId: String,
    cartId: String,
    voucherCode: String
) = service.removeVoucher(userId, cartId, voucherCode)
