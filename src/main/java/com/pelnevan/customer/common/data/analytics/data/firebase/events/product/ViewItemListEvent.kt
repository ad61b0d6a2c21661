/*
 * Describes the "view_item_list" analytics event for a single product. Its params getter builds
 * one item entry with productParams from the index, list id and list name, leaving the other
 * parameters at their defaults. It returns a one-element "items" list, even though the event name
 * refers to a list.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events.product

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.data.analytics.data.AnalyticsValue
import com.pelnevan.customer.common.data.analytics.data.firebase.events.AnalyticsEvent
import com.pelnevan.customer.common.data.analytics.data.firebase.events.productParams

internal class ViewItemListEvent(
    private val product: Product,
    private val index: Int?,
    private val itemListId: String?,
    private val listName: String?,
) : AnalyticsEvent("view_item_list") {
    override val params: Map<String, AnalyticsValue>
        get() {
            val product = product.productParams(index = index, listId = itemListId, listName = listName)
            return mapOf("items" to AnalyticsValue.ListValue(listOf(product)))
        }
}
