package com.gartetra.asw.consumer2.network.network.controller

/**
 * Sends only giftCardNumber to cartService.removeGiftCard; no body object is built here.
 */
internal suspend fun CartController.removeGiftCardBody(
    userId: String,
    cartId: String,
    giftCardNumber: String
) = cartService.removeGiftCard(userId, cartId, giftCardNumber)
