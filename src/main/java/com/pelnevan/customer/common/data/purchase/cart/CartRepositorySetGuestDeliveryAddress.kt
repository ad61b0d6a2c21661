/*
 * Sends the guest customer with an updated delivery address, using any pending contact details
 * merged with the payload as the contact address. The payload is also laid over the cart's
 * effective delivery address. After a successful send, the pending details are cleared and
 * delivery data is refreshed.
 */
package com.pelnevan.customer.common.data.purchase.cart

import com.gartetra.asw.consumer2.network.model.user.GuestUser
import com.pelnevan.customer.common.data.purchase.cart.CartRepository.CartResult
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.catchSuspendIgnoring
import com.pelnevan.customer.common.utils.effectiveDeliveryAddress
import com.pelnevan.customer.common.utils.isPostPoint
import kotlinx.coroutines.flow.first

internal suspend fun CartRepository.setGuestDeliveryAddress(payload: Map<String, Any?>): CartResult {
    if (userRepository.sharedAuthFlow.first()) return CartResult.Failure.Generic()
    val cart = cartState.value.valueOrNull() ?: return CartResult.Failure.Generic()
    // With nothing pending, the cart's existing guest address is used as it is, and the payload
    // only affects the delivery address.
    val currentGuest = pendingContactDetails
        ?.plus(payload)
        ?.let { addressFromMap(it) }
        ?: cart.user?.guestAddress
        ?: return CartResult.Failure.Generic()
    // Without an effective delivery address, the contact address is also used as the delivery
    // address.
    val updatedDeliveryAddress = cart.effectiveDeliveryAddress
        ?.addressToMap()
        ?.plus(payload)
        ?.let { addressFromMap(it) }
        ?: currentGuest
    val defaultUser = GuestUser(
        contactAddress = currentGuest,
        deliveryAddress = updatedDeliveryAddress,
        billingAddress = cart.paymentAddress ?: currentGuest,
        email = currentGuest.email.orEmpty(),
    )
    val postPointUser = GuestUser(
        contactAddress = currentGuest,
        fallbackAddress = updatedDeliveryAddress,
        billingAddress = cart.paymentAddress ?: currentGuest,
        email = currentGuest.email.orEmpty(),
    )
    // Post-point delivery modes send the address as fallbackAddress instead of deliveryAddress.
    val result = cartController.setGuestCustomer(if (cart.deliveryMode?.isPostPoint == true) postPointUser else defaultUser).toCartResult()
    if (!result.isSuccess()) return result
    // The pending details are cleared only after success, so a failed send keeps them for a retry.
    pendingContactDetails = null
    // Refresh errors are ignored, so the successful cart result is still returned.
    catchSuspendIgnoring { deliveryRepository.fetchBySource(DataSource.Success) }
    return result
}
