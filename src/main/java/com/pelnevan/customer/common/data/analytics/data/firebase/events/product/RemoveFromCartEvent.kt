/*
 * Describes the "remove_from_cart" analytics event for a single product. Its params getter passes
 * the position, quantity, variant and list id positionally to productParams to build one item
 * entry. It returns that entry as the only element of the "items" list value, rebuilt on every
 * read.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events.product

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.data.analytics.data.AnalyticsValue
import com.pelnevan.customer.common.data.analytics.data.firebase.events.AnalyticsEvent
import com.pelnevan.customer.common.data.analytics.data.firebase.events.productParams

internal class RemoveFromCartEvent(
    private val product: Product,
    private val position: Int,
    private val quantity: Int?,
    private val variant: String?,
    private val itemListId: String?,
) : AnalyticsEvent("remove_from_cart") {
    override val params: Map<String, AnalyticsValue>
        get() {
            val product = product.productParams(position, quantity, variant, itemListId)
            return mapOf("items" to AnalyticsValue.ListValue(listOf(product)))
        }
}
