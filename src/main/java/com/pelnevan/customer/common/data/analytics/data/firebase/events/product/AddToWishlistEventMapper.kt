/*
 * Maps a product list event to an add-to-wishlist event, deriving the last two constructor
 * arguments from itemListId via toListName and toScreenName.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events.product

import com.pelnevan.customer.common.data.analytics.data.firebase.toListName
import com.pelnevan.customer.common.data.analytics.data.firebase.toScreenName
import com.pelnevan.customer.common.entities.analytics.events.product.ProductListEvent

internal fun ProductListEvent.toEvent(): AddToWishlistEvent {
    return AddToWishlistEvent(product, index, itemListId.toListName(), itemListId.toScreenName())
}
