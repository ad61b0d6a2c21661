/*
 * Asks the service to remove cart entries by product code, sending the whole list in one call.
 */
package com.gartetra.asw.consumer2.network.network.controller

public suspend fun deleteEntriesByProductCodeSuspend(
    controller: CartController,
    userId: String,
    cartId: String,
    productCodes: List<String>,
  ) =
  controller.service.removeEntries(userId, cartId, productCodes)
