/*
 * Maps a product slot event to a remove-from-cart event, deriving the last two constructor
 * arguments from itemListId via toListName and toScreenName.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events.product

import com.pelnevan.customer.common.data.analytics.data.firebase.toListName
import com.pelnevan.customer.common.data.analytics.data.firebase.toScreenName
import com.pelnevan.customer.common.entities.analytics.events.product.ProductSlotEvent

internal fun ProductSlotEvent.toEvent(): RemoveFromCartEvent {
    return RemoveFromCartEvent(product, position, index, itemListId.toListName(), itemListId.toScreenName())
}
