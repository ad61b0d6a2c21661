/*
 * Adds one order entry to the given user's cart through the controller's service and returns the
 * service's result.
 */
package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.model.order.OrderEntry

public suspend fun addToCartSuspend(
    controller: CartController,
    userId: String,
    cartId: String,
    entry: OrderEntry,
  ) = controller.service.addToCart(userId, cartId, entry)
