/*
 * Removes a cart entry by its entryNumber only; no other field of the given OrderEntry is sent to
 * the service.
 */
package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.model.order.OrderEntry

public suspend fun deleteEntrySuspend(
    controller: CartController,
    userId: String,
    cartId: String,
    entry: OrderEntry,
  ) = controller.service.removeEntryCart(userId, cartId,
      entry.entryNumber)
