/*
 * Maps a CheckoutAddedShippingInfoEvent to an add_shipping_info event, passing on its cart and
 * swipeToBuy flag.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events.checkout

import com.pelnevan.customer.common.data.analytics.data.firebase.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.analytics.events.checkout.CheckoutAddedShippingInfoEvent

fun CheckoutAddedShippingInfoEvent.toAddShippingInfoEvent(): AnalyticsEvent =
    AddShippingInfoEvent(cart, swipeToBuy)
