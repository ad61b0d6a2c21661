/*
 * Maps a product cart event to a select-item event, deriving the last two constructor arguments
 * from itemListId via toListName and toScreenName.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events.product

import com.pelnevan.customer.common.data.analytics.data.firebase.toListName
import com.pelnevan.customer.common.data.analytics.data.firebase.toScreenName
import com.pelnevan.customer.common.entities.analytics.events.product.ProductCartEvent

internal fun ProductCartEvent.toEvent(): SelectItemEvent {
    return SelectItemEvent(product, index, itemListId.toListName(), itemListId.toScreenName())
}
