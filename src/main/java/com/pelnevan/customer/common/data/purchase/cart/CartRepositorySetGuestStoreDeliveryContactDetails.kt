/*
 * Sets a guest customer for store delivery: one address built from the payload becomes both the
 * contact and the delivery address, with the payload's email, and the controller's answer is
 * mapped to a CartResult.
 */
package com.pelnevan.customer.common.data.purchase.cart

import com.gartetra.asw.consumer2.network.model.user.GuestUser
import com.pelnevan.customer.common.data.purchase.cart.CartRepository.CartResult
import kotlinx.coroutines.flow.first

internal suspend fun CartRepository.setGuestStoreDeliveryContactDetails(payload: Map<String, Any?>): CartResult {
    // A true first value from sharedAuthFlow ends in a generic failure before the payload is read.
    if (userRepository.sharedAuthFlow.first()) return CartResult.Failure.Generic()
    // The payload must hold a "deliveryAddress" map, or this fails; a missing email becomes empty.
    val address = (payload["deliveryAddress"] as? Map<*, *>)?.let { addressFromMap(it) } ?: return CartResult.Failure.Generic()
    return cartController.setGuestCustomer(
            GuestUser(
                contactAddress = address,
                deliveryAddress = address,
                email = payload["email"] as? String ?: "",
            ),
        ).toCartResult()
}
