/*
 * Applies a transaction to one gift card on a cart by passing every argument unchanged to the
 * service.
 */
package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.model.order.GiftCardTransaction

suspend fun CartController.updateGiftCardCall(
    userId: String,
    cartId: String,
    giftCardId: String,
    transaction: GiftCardTransaction
) =
    service.updateGiftCard(userId, cartId, giftCardId, transaction)
