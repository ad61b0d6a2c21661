/*
 * Forwards e-gift card data, unchanged, to the controller's service for this user's cart.
 */
package com.gartetra.asw.consumer2.network.network.controller

public suspend fun addEGiftCardSuspend(
    controller: CartController,
    userId: String,
    cartId: String,
    data: Map<String, String>,
  ) =
  controller.service.addEgiftCard(userId, cartId, data)
