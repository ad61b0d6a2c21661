/*
 * Sends guest user details for a cart to the service, returning its result without callNetwork.
 */
package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.model.user.GuestUser

suspend fun CartController.setGuestCustomerCall(
    userId: String,
    cartId: String,
    user: GuestUser
) = service.setGuestUser(userId, cartId, user)
