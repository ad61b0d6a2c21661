/*
 * Helpers over cart, product, price and delivery models: engraving limit checks, variant lookup,
 * delivery address choice, price text and turning a raw map into an Address.
 */
package com.pelnevan.customer.common.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.gartetra.asw.consumer2.network.model.ConfigurationEngraving
import com.gartetra.asw.consumer2.network.model.Price
import com.gartetra.asw.consumer2.network.model.address.Address
import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryMode
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.R

fun isWithinEngravingLimit(engraving: ConfigurationEngraving?, count: Int): Boolean {
    // A missing configuration gives limit 0, so no count passes; with limit 3, a count of 2 passes
    // and 3 does not.
    val limit = engraving?.totalEngravedProductsOrderLimitation ?: 0
    return count < limit
}

/**
 * Returns whether engraving entries are under the limit, not the count; false when cart or
 * configuration is null.
 */
fun countEngravedItems(cart: Cart?, engraving: ConfigurationEngraving?): Boolean {
    if (cart == null || engraving == null) return false
    val count = cart.entries
        ?.flatMap { it.getEngravingEntries(engraving) }?.size ?: 0
    return isWithinEngravingLimit(engraving, count)
}

fun Product.getVariantQualifierValue(): String? {
    return baseOptions?.firstOrNull()?.selected?.variantOptionQualifiers?.firstOrNull()?.value
}

val Cart.effectiveDeliveryAddress: Address?
    get() = if (deliveryMode?.isPostPoint == true) {
        additionalDeliveryInfo?.fallbackAddress
    } else {
        deliveryAddress
    }

val DeliveryMode.isPostPoint: Boolean
    get() = type == "POST_POINT"

@Composable
fun Price.getPriceText(): String {
    // Only an exact zero shows the free text.
    return if (value == 0.0) {
        stringResource(id = R.string.free)
    } else {
        formattedValue.orEmpty()
    }
}

val Cart.hasOnlyEgiftCards: Boolean
    get() = entries?.all { it.product?.egiftCard == true } == true

/**
 * Round-trips the map through JSON with Gson; any failure yields null.
 */
fun toAddress(dtoMap: Map<*, *>): Address? = runCatching {
    GsonHolder.gson.fromJson(GsonHolder.gson.toJson(dtoMap), Address::class.java)
}.getOrNull()
