/*
 * Maps a selected product, with its position and list id, to an analytics event and logs it at
 * once, with no filtering.
 */
package com.pelnevan.customer.ui.tab.home.home.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.data.analytics.AnalyticsRepository
import com.pelnevan.customer.common.entities.list.ListId
import mapping.toAnalyticsEvent

internal fun logProductSelected(
    analytics: AnalyticsRepository,
    product: Product,
    index: Int,
    listId: ListId
) {
    val event = product.toAnalyticsEvent(index, listId)
    analytics.logEvent(event)
}
