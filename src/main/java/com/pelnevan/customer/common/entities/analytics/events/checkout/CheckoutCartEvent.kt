/*
 * Wraps a Cart as an AnalyticsEvent; as a plain class it compares by identity, not by value.
 */
package com.pelnevan.customer.common.entities.analytics.events.checkout

import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent

class CheckoutCartEvent(val cart: Cart) : AnalyticsEvent()
