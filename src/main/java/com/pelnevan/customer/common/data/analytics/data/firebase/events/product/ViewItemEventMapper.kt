/*
 * Maps a product wishlist event to a view-item event, deriving the last two constructor arguments
 * from itemListId via toListName and toScreenName.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events.product

import com.pelnevan.customer.common.data.analytics.data.firebase.toListName
import com.pelnevan.customer.common.data.analytics.data.firebase.toScreenName
import com.pelnevan.customer.common.entities.analytics.events.product.ProductWishlistEvent

internal fun ProductWishlistEvent.toEvent(): ViewItemEvent {
    return ViewItemEvent(product, index, itemListId.toListName(), itemListId.toScreenName())
}
