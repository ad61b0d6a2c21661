/*
 * Holds a product wishlist analytics event carrying the product, an optional index and the list
 * id, none of which change.
 */
package com.pelnevan.customer.common.entities.analytics.events.product

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.list.ListId

class ProductWishlistEvent(
    val product: Product,
    val index: Int?,
    val itemListId: ListId,
) : AnalyticsEvent()
