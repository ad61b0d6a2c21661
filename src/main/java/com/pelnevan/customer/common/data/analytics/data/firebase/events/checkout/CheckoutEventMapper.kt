/*
 * Converts a checkout order event into a purchase analytics event, passing its order and both
 * boolean flags positionally to the constructor.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events.checkout

import com.pelnevan.customer.common.data.analytics.data.firebase.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.analytics.events.checkout.CheckoutOrderEvent

internal fun CheckoutOrderEvent.toEvent(): AnalyticsEvent {
    return PurchaseEvent(order, swipeToBuy, guestCheckout)
}
