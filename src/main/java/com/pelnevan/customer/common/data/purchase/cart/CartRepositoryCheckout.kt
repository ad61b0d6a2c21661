package com.pelnevan.customer.common.data.purchase.cart

import com.gartetra.asw.consumer2.network.model.payment.KlarnaPaymentSession
import com.pelnevan.customer.common.data.datasource.network.toAppException
import com.pelnevan.customer.common.data.datasource.network.unwrapOrThrow
import com.pelnevan.customer.common.data.purchase.cart.CartRepository.CartResult
import com.pelnevan.customer.common.entities.error.AppException
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow

// The cart calls of the checkout's payment steps (the cart tab's payment and payments-view
// screens), each one cart endpoint of CartController.

/**
 * Sets a saved billing address on the cart (`PUT .../addresses/billing/{addressId}`).
 */
suspend fun CartRepository.setBillingAddress(addressId: String): CartResult =
    cartController.setBillingAddress(addressId).toCartResult()

/**
 * Sets a new billing address from its fields (`POST .../addresses/billing`).
 */
suspend fun CartRepository.setBillingAddressFromMap(address: Map<String, Any?>): CartResult =
    cartController.createBillingAddress(
        address.mapNotNull { (key, value) -> value?.let { key to it.toString() } }.toMap()
    ).toCartResult()

/**
 * Removes the payment mode from the cart (`DELETE .../paymentmode`).
 */
suspend fun CartRepository.clearPaymentMode(): CartResult =
    cartController.deletePaymentMode().toCartResult()

/**
 * Opens a payments-view session for the payment mode (`POST .../payment/{paymentMode}/session`).
 */
suspend fun CartRepository.getPaymentSession(paymentMode: String): KlarnaPaymentSession =
    unwrapOrThrow<KlarnaPaymentSession>(cartController.setPaymentSession(paymentMode)).requireNonNullOrThrow()

/**
 * Returns for a success and throws the failure's error otherwise.
 */
fun CartResult.commit() {
    when (this) {
        is CartResult.Success -> Unit
        is CartResult.Failure.Error -> throw error.toAppException()
        is CartResult.Failure -> throw AppException.Unknown()
    }
}
