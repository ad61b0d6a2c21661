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

// The cart calls of the checkout forms (the cart tab's checkout-form use cases).

/**
 * Sets a saved address as the cart's home delivery address.
 */
suspend fun CartRepository.setHomeDeliveryAddress(addressId: String): CartResult = setDeliveryAddress(addressId)

/**
 * Sets a saved address as the address of a post-point delivery; the cart takes it as its delivery
 * address (the cart endpoints have no separate fallback address).
 */
suspend fun CartRepository.setPostPointAddress(addressId: String): CartResult = setDeliveryAddress(addressId)

/**
 * Sends a signed-in shopper's contact details as the fields of the cart's delivery address
 * (`PATCH .../addresses/delivery`).
 */
suspend fun CartRepository.updateContactDetails(details: Map<String, Any?>): CartResult =
    cartController.updateDeliveryContactDetails(
        details.mapNotNull { (key, value) -> value?.let { key to it.toString() } }.toMap()
    ).toCartResult()

/** A guest's contact details (held until the guest's delivery address is sent). */
suspend fun CartRepository.updateGuestDetails(details: Map<String, Any?>): CartResult = setGuestContactDetails(details)

/** A guest's delivery address, sent with the held contact details. */
suspend fun CartRepository.updateDeliveryAddress(address: Map<String, Any?>): CartResult = setGuestDeliveryAddress(address)

/** A guest collecting from a store: the store contact as the guest's contact and delivery address. */
suspend fun CartRepository.updateStoreContact(details: Map<String, Any?>): CartResult = setGuestStoreDeliveryContactDetails(details)

/** A guest collecting from a collection point: the guest's contact details. */
suspend fun CartRepository.updateCollectionPointContact(details: Map<String, Any?>): CartResult = setGuestContactDetails(details)

/**
 * Sets the delivery mode with its chosen delivery day (`PUT .../deliverymode` with the day as the
 * delivery info's selectedDeliveryDate).
 */
suspend fun CartRepository.setDeliveryDate(deliveryModeCode: String, date: String): CartResult =
    cartController.setDeliveryModeWithInfo(
        deliveryModeCode,
        com.gartetra.asw.consumer2.network.model.cart.AdditionalDeliveryInfo(selectedDeliveryDate = date)
    ).toCartResult()
