/*
 * Adds a companion factory that forwards all four arguments, in order, to the ProductPositionEvent
 * constructor. It returns that concrete type, so callers keep access to position and index.
 */
package com.pelnevan.customer.common.entities.analytics.events.product

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.list.ListId

fun AnalyticsEvent.Companion.productPositionEvent(
    product: Product,
    position: Int,
    index: Int?,
    itemListId: ListId,
) =
    ProductPositionEvent(
        product,
        position,
        index,
        itemListId
    )
