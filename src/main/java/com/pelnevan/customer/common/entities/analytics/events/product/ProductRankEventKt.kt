/*
 * Adds a companion factory that builds a ProductRankEvent from the same three values. Its return
 * type is the concrete type inferred from the constructor call.
 */
package com.pelnevan.customer.common.entities.analytics.events.product

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.list.ListId

fun AnalyticsEvent.Companion.productRankEvent(
    product: Product,
    index: Int?,
    itemListId: ListId,
) = ProductRankEvent(
    product,
    index,
    itemListId
)
