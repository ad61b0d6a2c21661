package com.pelnevan.customer.common.utils

import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryMode

/**
 * The cart's delivery cannot be chosen: a cart of e-gift cards only is delivered by e-mail.
 */
fun Cart.hasFixedDeliveryMode(): Boolean = hasOnlyEgiftCards

/**
 * Collecting from a store needs no delivery address; every other mode does (a post point takes a
 * fallback address).
 */
fun DeliveryMode.requiresDeliveryAddress(): Boolean = type != "PICKUP_IN_STORE" && type != "PICKUP_EXPRESS"
