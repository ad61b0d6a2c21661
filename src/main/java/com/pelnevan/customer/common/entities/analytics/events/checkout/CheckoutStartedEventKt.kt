/*
 * A factory on the AnalyticsEvent companion returns a CheckoutStartedEvent holding the given cart
 * and swipeToBuy flag.
 */
package com.pelnevan.customer.common.entities.analytics.events.checkout

import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent

fun AnalyticsEvent.Companion.checkoutStartedEvent(cart: Cart, swipeToBuy: Boolean) =
    CheckoutStartedEvent(cart = cart, swipeToBuy = swipeToBuy)
