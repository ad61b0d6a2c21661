/*
 * Lets callers create a CheckoutCartEvent through AnalyticsEvent.checkoutCartEvent(cart), with the
 * cart passed as given.
 */
package com.pelnevan.customer.common.entities.analytics.events.checkout

import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent

fun AnalyticsEvent.Companion.checkoutCartEvent(cart: Cart) = CheckoutCartEvent(cart)
