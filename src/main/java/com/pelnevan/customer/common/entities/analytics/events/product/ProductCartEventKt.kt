/*
 * Adds a factory on the AnalyticsEvent companion that builds a ProductCartEvent. Its declared
 * return type hides the event's fields from callers unless they cast.
 */
package com.pelnevan.customer.common.entities.analytics.events.product

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.list.ListId

fun AnalyticsEvent.Companion.productCartEvent(
    product: Product,
    index: Int?,
    itemListId: ListId,
): AnalyticsEvent = ProductCartEvent(product, index, itemListId)
