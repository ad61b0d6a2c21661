package com.pelnevan.customer.common.data.purchase.cart

import com.google.gson.reflect.TypeToken
import com.gartetra.asw.consumer2.network.model.ImageResource
import com.gartetra.asw.consumer2.network.model.address.Address
import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.gartetra.asw.consumer2.network.model.store.DeliveryModeDataForLocationType
import com.gartetra.asw.consumer2.network.model.store.StoreStock
import com.gartetra.asw.consumer2.network.network.ApiResponseWrapper
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.data.purchase.cart.CartRepository.CartResult
import com.pelnevan.customer.common.utils.GsonHolder
import com.pelnevan.customer.common.utils.UiError
import com.pelnevan.customer.common.utils.UiError.UiErrorFactory
import com.pelnevan.customer.common.utils.UiText
import com.pelnevan.customer.common.utils.toAddress

// ── Cart extensions ──

/**
 * Store the cart is delivered to: the first entry's store, else one built from the
 * collection point details; null when neither is available.
 */
val Cart.deliveryStoreStock: StoreStock?
    get() {
        // The first entry's store wins even when collection point info is also present.
        entries?.firstOrNull()?.deliveryPointOfService?.let { return it }
        // A name and an address are both required; missing either gives null.
        val info = additionalDeliveryInfo ?: return null
        val name = info.name ?: return null
        val address = info.address ?: return null
        // Without a cart delivery mode the store carries no modes; otherwise a single
        // COLLECTIONPOINT mode wraps it.
        val modes = deliveryMode?.let { listOf(DeliveryModeDataForLocationType("COLLECTIONPOINT", it)) }
        val logo = ImageResource(url = info.logoUrl)
        return StoreStock(
            address = address,
            code = info.code,
            name = name,
            deliveryTimeLine = info.deliveryPromise,
            deliveryModeDataForLocationType = modes,
            mapIcon = logo
        )
    }

// ── Address mapping ──

/** SDK map shape -> [Address]. */
fun addressFromMap(map: Map<*, *>): Address? = mapToAddress(map)

private fun mapToAddress(map: Map<*, *>): Address? = toAddress(map)

/** [Address] -> raw map through a JSON round trip; null when the conversion fails. */
fun Address.addressToMap(): Map<String, Any>? = runCatching {
    // Any exception from serialising, parsing or the map cast is caught by runCatching and yields
    // null.
    val json = GsonHolder.gson.toJson(this)
    val type = object : TypeToken<Map<String, Any>>() {}.type
    val map: Map<String, Any> = GsonHolder.gson.fromJson(json, type)
    map
}.getOrNull()

// ── CartResult mapping ──

/** Map SDK ApiResponse to CartResult without reading the body: success, or an API error. */
fun ApiResponseWrapper<*>.toCartResult(): CartResult = toCartResultOrError()

/**
 * Success is decided by isSuccessful alone, so a missing body still counts as success here.
 */
private fun ApiResponseWrapper<*>.toCartResultOrError(): CartResult =
    if (isSuccessful) CartResult.success() else CartResult.Failure.Error(this)

/** Map SDK ApiResponse to CartResult: success with the cart body, a failure when the body is missing, or an API error. */
fun ApiResponseWrapper<*>.toCartState(): CartResult = toCartStateOrError()

/**
 * A successful response without a body becomes CartFailure, kept apart from an API Error.
 */
private fun ApiResponseWrapper<*>.toCartStateOrError(): CartResult =
    if (isSuccessful) (this.body as? Cart)?.let { CartResult.CartSuccess(it) } ?: CartResult.Failure.CartFailure() else CartResult.Failure.Error(this)

fun CartResult.isSuccess(): Boolean = this is CartResult.CartSuccess

/**
 * Null only for CartSuccess. Empty falls back to the generic error text, and retry is passed
 * through for every failure.
 */
fun CartResult.toUiError(retry: (() -> Unit)? = null): UiError? = when (this) {
    is CartResult.CartSuccess -> null
    is CartResult.Failure.CartFailure -> UiError(message = error, retry = retry)
    is CartResult.Failure.Error -> UiErrorFactory.fromApiError(error, retry = retry)
    is CartResult.Failure.Empty -> UiError(text = UiText.Resource(R.string.generic_error), retry = retry)
}
