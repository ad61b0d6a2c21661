/*
 * Holds one product list analytics event with its product, a nullable index and the list id, each
 * set once.
 */
package com.pelnevan.customer.common.entities.analytics.events.product

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.list.ListId

class ProductListEvent(val product: Product, val index: Int?, val itemListId: ListId) :
    AnalyticsEvent()
