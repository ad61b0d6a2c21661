/*
 * Records a Cart and a swipeToBuy flag as an AnalyticsEvent, compared by value because it is a
 * data class.
 */
package com.pelnevan.customer.common.entities.analytics.events.checkout

import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent

data class CheckoutStartedEvent(
    val cart: Cart,
    val swipeToBuy: Boolean
) : AnalyticsEvent()
