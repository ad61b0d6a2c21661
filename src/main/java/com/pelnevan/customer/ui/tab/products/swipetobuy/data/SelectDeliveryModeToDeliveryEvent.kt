/*
 * A stateless singleton that maps a cart to the checkout added-shipping-info analytics event,
 * always passing true as its second argument, as the cart-swipe mapping does.
 */
package com.pelnevan.customer.ui.tab.products.swipetobuy.data

import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.analytics.events.checkout.checkoutAddedShippingInfoEvent

object SelectDeliveryModeToDeliveryEvent : (Cart) -> AnalyticsEvent {
    override fun invoke(it: Cart): AnalyticsEvent {
        return AnalyticsEvent.checkoutAddedShippingInfoEvent(it, true)
    }
}
