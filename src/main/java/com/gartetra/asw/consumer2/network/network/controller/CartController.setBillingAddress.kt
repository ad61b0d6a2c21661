/*
 * Forwards userId, cartId and addressId positionally to service.setBillingAddressId, returning its
 * result.
 */
package com.gartetra.asw.consumer2.network.network.controller

internal suspend fun CartController.setBillingAddress(
    userId: String,
    cartId: String,
    addressId: String
) = service.setBillingAddressId(userId, cartId, addressId)
