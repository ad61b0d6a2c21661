/*
 * Adds a companion factory that builds a ProductListEvent. Its inferred return type keeps the
 * concrete class, so callers can read its fields directly.
 */
package com.pelnevan.customer.common.entities.analytics.events.product

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.list.ListId

fun AnalyticsEvent.Companion.productListEvent(
    product: Product,
    index: Int?,
    itemListId: ListId,
) = ProductListEvent(product, index, itemListId)
