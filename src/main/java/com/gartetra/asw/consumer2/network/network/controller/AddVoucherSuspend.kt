/*
 * Applies a voucher code to a user's cart by delegating to the controller's service.
 */
package com.gartetra.asw.consumer2.network.network.controller

public suspend fun addVoucherSuspend(
    controller: CartController,
    userId: String,
    cartId: String,
    voucherCode: String,
  ) = controller.service.addVoucher(userId, cartId, voucherCode)
