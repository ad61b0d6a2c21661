/*
 * Holds a product slot analytics event whose fields match the position event's: a required
 * position, a nullable index, the product and the list id.
 */
package com.pelnevan.customer.common.entities.analytics.events.product

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.list.ListId

class ProductSlotEvent(
    val product: Product,
    val position: Int,
    val index: Int?,
    val itemListId: ListId,
) : AnalyticsEvent()
