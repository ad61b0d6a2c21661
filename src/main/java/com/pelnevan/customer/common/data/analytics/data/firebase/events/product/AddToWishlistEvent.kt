/*
 * Describes the "add_to_wishlist" analytics event for a single product. Its params getter builds
 * one item entry with productParams from the index, list id and list name, using named arguments
 * that leave every other productParams parameter at its default. That entry is returned as the
 * only element of "items".
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events.product

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.data.analytics.data.AnalyticsValue
import com.pelnevan.customer.common.data.analytics.data.firebase.events.AnalyticsEvent
import com.pelnevan.customer.common.data.analytics.data.firebase.events.productParams

internal class AddToWishlistEvent(
    private val product: Product,
    private val index: Int?,
    private val itemListId: String?,
    private val listName: String?,
) : AnalyticsEvent("add_to_wishlist") {
    override val params: Map<String, AnalyticsValue>
        get() {
            val product = product.productParams(index = index, listId = itemListId, listName = listName)
            return mapOf(
                "items" to AnalyticsValue.ListValue(listOf(product)),
            )
        }
}
