/*
 * Holds a product position analytics event: position is required, index may be null, and all four
 * values are read-only.
 */
package com.pelnevan.customer.common.entities.analytics.events.product

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.list.ListId

class ProductPositionEvent(
    val product: Product,
    val position: Int,
    val index: Int?,
    val itemListId: ListId,
) : AnalyticsEvent()
