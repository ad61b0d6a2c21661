/*
 * A stateless singleton that maps a cart to the checkout cart-swipe analytics event, always
 * passing true as the second argument.
 */
package com.pelnevan.customer.ui.tab.products.swipetobuy.data

import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.analytics.events.checkout.checkoutCartSwipeEvent

object SelectCardToCartEvent : (Cart) -> AnalyticsEvent {
    override fun invoke(it: Cart): AnalyticsEvent {
        return AnalyticsEvent.checkoutCartSwipeEvent(it, true)
    }
}
