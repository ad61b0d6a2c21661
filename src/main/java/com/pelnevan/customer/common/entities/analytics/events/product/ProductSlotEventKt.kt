/*
 * Adds a companion factory that forwards product, position, index and list id, in that order, to
 * the ProductSlotEvent constructor. The inferred return type stays ProductSlotEvent rather than
 * AnalyticsEvent.
 */
package com.pelnevan.customer.common.entities.analytics.events.product

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.list.ListId

fun AnalyticsEvent.Companion.productSlotEvent(
    product: Product,
    position: Int,
    index: Int?,
    itemListId: ListId,
) =
    ProductSlotEvent(
        product,
        position,
        index,
        itemListId
    )
