/*
 * Forwards userId, cartId and addressId positionally to service.setDeliveryAddressId, returning
 * its result.
 */
package com.gartetra.asw.consumer2.network.network.controller

internal suspend fun CartController.setDeliveryAddress(
    userId: String,
    cartId: String,
    addressId: String
) = service.setDeliveryAddressId(userId, cartId, addressId)
