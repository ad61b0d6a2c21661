/*
 * Maps a CheckoutCartSwipeEvent to an add_payment_info event, carrying over its cart and
 * swipeToBuy flag.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events.checkout

import com.pelnevan.customer.common.data.analytics.data.firebase.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.analytics.events.checkout.CheckoutCartSwipeEvent

fun CheckoutCartSwipeEvent.toAddPaymentInfoEvent(): AnalyticsEvent =
    AddPaymentInfoEvent(cart, swipeToBuy)
