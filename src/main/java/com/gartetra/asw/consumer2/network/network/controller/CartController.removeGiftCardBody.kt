package com.gartetra.asw.consumer2.network.network.controller

/**
 * Sends only giftCardNumber to service.removeGiftCard; no body object is built here.
 */
internal suspend fun CartController.removeGiftCardBody(
    userId: String,
    cartId: String,
    giftCardNumber: String
) = service.removeGiftCard(userId, cartId, giftCardNumber)
