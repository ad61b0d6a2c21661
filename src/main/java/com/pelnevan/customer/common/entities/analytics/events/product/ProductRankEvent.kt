/*
 * Holds a product rank analytics event: the product, a nullable index and the list id, all
 * read-only.
 */
package com.pelnevan.customer.common.entities.analytics.events.product

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.list.ListId

class ProductRankEvent(val product: Product, val index: Int?, val itemListId: ListId) :
    AnalyticsEvent()
