/*
 * Converts a CheckoutCartEvent into a view_cart event built only from its cart.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events.checkout

import com.pelnevan.customer.common.data.analytics.data.firebase.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.analytics.events.checkout.CheckoutCartEvent

fun CheckoutCartEvent.toViewCartEvent(): AnalyticsEvent = ViewCartEvent(cart)
