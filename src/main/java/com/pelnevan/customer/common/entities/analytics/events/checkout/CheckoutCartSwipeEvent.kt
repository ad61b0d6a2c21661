/*
 * Holds a Cart and a swipeToBuy flag as an AnalyticsEvent; it is not a data class, so it uses
 * identity equality.
 */
package com.pelnevan.customer.common.entities.analytics.events.checkout

import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent

class CheckoutCartSwipeEvent(
    val cart: Cart,
    val swipeToBuy: Boolean
) : AnalyticsEvent()
