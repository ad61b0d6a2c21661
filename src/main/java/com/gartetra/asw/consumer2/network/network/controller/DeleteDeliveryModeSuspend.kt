/*
 * Removes the delivery mode from a user's cart through the controller's service.
 */
package com.gartetra.asw.consumer2.network.network.controller

public suspend fun deleteDeliveryModeSuspend(
    controller: CartController,
    userId: String,
    cartId: String,
  ) = controller.service.removeDeliveryMode(userId, cartId)
