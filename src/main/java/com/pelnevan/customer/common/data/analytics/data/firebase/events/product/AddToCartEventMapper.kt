/*
 * Maps a product position event to an add-to-cart event, deriving the last two constructor
 * arguments from itemListId via toListName and toScreenName.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events.product

import com.pelnevan.customer.common.data.analytics.data.firebase.toListName
import com.pelnevan.customer.common.data.analytics.data.firebase.toScreenName
import com.pelnevan.customer.common.entities.analytics.events.product.ProductPositionEvent

internal fun ProductPositionEvent.toEvent(): AddToCartEvent {
    return AddToCartEvent(product, position, index, itemListId.toListName(), itemListId.toScreenName())
}
