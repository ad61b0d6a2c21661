/*
 * Adds a companion factory that builds a ProductWishlistEvent from the product, nullable index and
 * list id. It returns the concrete type, so the event's fields stay readable.
 */
package com.pelnevan.customer.common.entities.analytics.events.product

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.list.ListId

fun AnalyticsEvent.Companion.productWishlistEvent(
    product: Product,
    index: Int?,
    itemListId: ListId,
) =
    ProductWishlistEvent(
        product,
        index,
        itemListId
    )
