package com.pelnevan.customer.common.data.purchase.cart

import com.gartetra.asw.consumer2.network.model.user.GuestUser
import com.pelnevan.customer.common.data.purchase.cart.CartRepository.CartResult
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.safeCall
import com.pelnevan.customer.common.utils.currentDeliveryAddress
import com.pelnevan.customer.common.utils.isPostPoint
import kotlinx.coroutines.flow.firstOrNull

internal suspend fun CartRepository.setGuestDeliveryAddress2(payload: Map<String, Any?>): CartResult {
    if (userRepository.observeLoggedIn().firstOrNull() == true) return CartResult.Failure.Generic()
    val cart = cartState.value.valueOrNull() ?: return CartResult.Failure.Generic()
    // Pending contact details overlaid with the payload take precedence over the cart's guest
    // address; with neither, it fails.
    val currentGuest = pendingContactDetails
        ?.plus(payload)
        ?.let { addressFromMap(it) }
        ?: cart.user?.guestAddress
        ?: return CartResult.Failure.Generic()
    // The payload overlays the current delivery address; without one, the guest address is used.
    val updatedDeliveryAddress = cart.currentDeliveryAddress()
        ?.toAddressMap()
        ?.plus(payload)
        ?.let { addressFromMap(it) }
        ?: currentGuest
    val defaultUser = GuestUser(
        address = currentGuest,
        deliveryAddress = updatedDeliveryAddress,
        paymentAddress = cart.paymentAddress ?: currentGuest,
        email = currentGuest.email.orEmpty(),
    )
    val postPointUser = GuestUser(
        address = currentGuest,
        postPointAddress = updatedDeliveryAddress,
        paymentAddress = cart.paymentAddress ?: currentGuest,
        email = currentGuest.email.orEmpty(),
    )
    // Post-point delivery modes send the address as postPointAddress instead of deliveryAddress.
    val result = toCartResult(cartController.setGuestCustomer(if (cart.deliveryMode?.isPostPoint() == true) postPointUser else defaultUser))
    if (!result.isSuccess()) return result
    // Pending details are cleared only after success, so a failed call keeps them.
    pendingContactDetails = null
    safeCall { deliveryRepository.fetch(DataSource.Success) }
    return result
}
