/*
 * A factory on the AnalyticsEvent companion returns a new CheckoutCartSwipeEvent on each call for
 * the given cart and swipeToBuy flag.
 */
package com.pelnevan.customer.common.entities.analytics.events.checkout

import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent

fun AnalyticsEvent.Companion.checkoutCartSwipeEvent(cart: Cart, swipeToBuy: Boolean) =
    CheckoutCartSwipeEvent(cart = cart, swipeToBuy = swipeToBuy)
