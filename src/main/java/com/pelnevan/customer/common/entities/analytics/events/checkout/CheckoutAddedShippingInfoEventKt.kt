/*
 * A factory on the AnalyticsEvent companion builds a CheckoutAddedShippingInfoEvent from a cart
 * and a swipeToBuy flag, passing both through unchanged.
 */
package com.pelnevan.customer.common.entities.analytics.events.checkout

import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent

fun AnalyticsEvent.Companion.checkoutAddedShippingInfoEvent(cart: Cart, swipeToBuy: Boolean) =
    CheckoutAddedShippingInfoEvent(cart = cart, swipeToBuy = swipeToBuy)
