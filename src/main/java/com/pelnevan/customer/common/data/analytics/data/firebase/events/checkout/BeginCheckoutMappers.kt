/*
 * Maps a CheckoutStartedEvent to a begin_checkout event from its cart and swipeToBuy flag.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events.checkout

import com.pelnevan.customer.common.data.analytics.data.firebase.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.analytics.events.checkout.CheckoutStartedEvent

fun CheckoutStartedEvent.toBeginCheckoutEvent(): AnalyticsEvent = BeginCheckoutEvent(cart, swipeToBuy)
