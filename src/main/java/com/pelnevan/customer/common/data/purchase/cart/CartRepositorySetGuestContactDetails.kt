/*
 * Records a guest's contact details on the cart. If the cart already has a guest address and
 * nothing is pending, the payload is merged over that address and sent to the controller at once.
 * Otherwise it is stored in pendingContactDetails and shown in the local cart state until
 * setGuestDeliveryAddress sends it. Signed-in users and a missing cart get a generic failure.
 */
package com.pelnevan.customer.common.data.purchase.cart

import com.gartetra.asw.consumer2.network.model.user.GuestUser
import com.pelnevan.customer.common.data.purchase.cart.CartRepository.CartResult
import com.pelnevan.customer.common.domain.datatypes.success
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal suspend fun CartRepository.setGuestContactDetails(payload: Map<String, Any?>): CartResult {
    if (userRepository.sharedAuthFlow.first()) return CartResult.Failure.Generic()
    val cart = cartState.value.valueOrNull() ?: return CartResult.Failure.Generic()
    val existingGuestAddress = cart.user?.guestAddress
    // Once details are pending, later calls replace the stored payload entirely instead of merging
    // it with the server address.
    if (pendingContactDetails == null && existingGuestAddress != null) {
        // Payload keys override address keys with the same name, and a failed conversion ends in a
        // generic failure.
        val merged = existingGuestAddress.addressToMap()?.plus(payload)
        val guest = merged?.let { addressFromMap(it) } ?: return CartResult.Failure.Generic()
        return cartController.setGuestCustomer(
                GuestUser(
                    contactAddress = guest,
                    deliveryAddress = cart.deliveryAddress ?: guest,
                    billingAddress = cart.paymentAddress ?: guest,
                    email = guest.email.orEmpty(),
                ),
            ).toCartResult()
    }
    // Otherwise the details are held locally until a guest delivery address is sent
    pendingContactDetails = payload
    // The local state is only rewritten when a cart value is present.
    cartState.value.valueOrNull()?.let { current ->
        cartState.update { success(withPendingContactDetails(current)) }
    }
    return CartResult.Success.create()
}
