/*
 * Wraps a CheckoutOrderEvent's order in a RakutenCheckoutEvent, typed as the base RakutenEvent.
 * Its includesTax is taken from swipeToBuy.
 */
package com.pelnevan.customer.common.data.analytics.data.rakuten.events.checkout

import com.pelnevan.customer.common.data.analytics.data.rakuten.events.RakutenEvent
import com.pelnevan.customer.common.entities.analytics.events.checkout.CheckoutOrderEvent

fun CheckoutOrderEvent.toRakutenCheckoutEvent(): RakutenEvent = RakutenCheckoutEvent(
    order = order,
    includesTax = swipeToBuy
)
