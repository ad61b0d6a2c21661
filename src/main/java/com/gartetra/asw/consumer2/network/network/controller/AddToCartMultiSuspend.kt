package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.model.order.OrderEntries

/**
 * Passes entries by name, so this compiles only while the service parameter keeps that name.
 */
public suspend fun addToCartMultiSuspend(
    controller: CartController,
    userId: String,
    cartId: String,
    entries: OrderEntries,
  ) =
  // The service's third parameter is left at its default value.
  controller.service.addToCartMulti(userId, cartId, entry = entries)
