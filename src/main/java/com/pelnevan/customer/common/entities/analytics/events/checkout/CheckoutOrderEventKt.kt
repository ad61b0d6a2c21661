/*
 * A factory on the AnalyticsEvent companion builds a CheckoutOrderEvent, passing the order and
 * both Boolean flags to the constructor by name.
 */
package com.pelnevan.customer.common.entities.analytics.events.checkout

import com.gartetra.asw.consumer2.network.model.order.Order
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent

fun AnalyticsEvent.Companion.checkoutOrderEvent(
    order: Order, swipeToBuy: Boolean, guestCheckout: Boolean
) = CheckoutOrderEvent(order = order, swipeToBuy = swipeToBuy, guestCheckout = guestCheckout)
