/*
 * Carries an Order with swipeToBuy and guestCheckout flags as an AnalyticsEvent; it is a plain
 * class, so equality is by identity.
 */
package com.pelnevan.customer.common.entities.analytics.events.checkout

import com.gartetra.asw.consumer2.network.model.order.Order
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent

class CheckoutOrderEvent(
    val order: Order,
    val swipeToBuy: Boolean,
    val guestCheckout: Boolean
) : AnalyticsEvent()
