/*
 * Holds one product cart analytics event: the product, an optional index and the list id, all
 * fixed at construction.
 */
package com.pelnevan.customer.common.entities.analytics.events.product

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.list.ListId

class ProductCartEvent(
    val product: Product,
    val index: Int?,
    val itemListId: ListId,
) : AnalyticsEvent()
