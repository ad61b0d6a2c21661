/*
 * Maps a product rank event to a view-item-list event, deriving the last two constructor arguments
 * from itemListId via toListName and toScreenName.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events.product

import com.pelnevan.customer.common.data.analytics.data.firebase.toListName
import com.pelnevan.customer.common.data.analytics.data.firebase.toScreenName
import com.pelnevan.customer.common.entities.analytics.events.product.ProductRankEvent

internal fun ProductRankEvent.toEvent(): ViewItemListEvent {
    return ViewItemListEvent(product, index, itemListId.toListName(), itemListId.toScreenName())
}
