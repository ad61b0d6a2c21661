/*
 * Patches a single cart entry.
 */
package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.model.order.OrderEntry

/**
 * entryNumber is read from the entry, which is also passed whole.
 */
suspend fun CartController.updateEntryCall(userId: String, cartId: String, entry: OrderEntry) =
    service.patchEntryCart(userId, cartId, entry.entryNumber, entry)
