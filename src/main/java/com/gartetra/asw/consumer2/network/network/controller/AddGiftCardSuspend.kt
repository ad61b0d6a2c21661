/*
 * Wraps the single gift card number in a one-entry map keyed "giftCardNumber" and hands it to the
 * service's gift card transaction call.
 */
package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.services.FieldsRequested

public suspend fun addGiftCardSuspend(
    controller: CartController,
    userId: String,
    cartId: String,
    giftCardNumber: String,
    fieldsRequested: FieldsRequested,
  ) =
  controller.service.addGiftCardTransaction(userId, cartId,
      mapOf("giftCardNumber" to giftCardNumber), fieldsRequested)
