/*
 * Records a Cart with a swipeToBuy flag as an AnalyticsEvent; as a data class it compares by
 * value.
 */
package com.pelnevan.customer.common.entities.analytics.events.checkout

import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent

data class CheckoutAddedShippingInfoEvent(
    val cart: Cart,
    val swipeToBuy: Boolean
) : AnalyticsEvent()
