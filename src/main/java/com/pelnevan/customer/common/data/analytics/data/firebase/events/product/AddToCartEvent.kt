/*
 * Describes the "add_to_cart" analytics event for a single product. Its params getter turns the
 * product and its position, quantity, variant and list id into one item entry with productParams.
 * It then returns that entry as the only element of the "items" list value.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events.product

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.data.analytics.data.AnalyticsValue
import com.pelnevan.customer.common.data.analytics.data.firebase.events.AnalyticsEvent
import com.pelnevan.customer.common.data.analytics.data.firebase.events.productParams

internal class AddToCartEvent(
    private val product: Product,
    private val position: Int,
    private val quantity: Int?,
    private val variant: String?,
    private val itemListId: String,
) : AnalyticsEvent("add_to_cart") {
    override val params: Map<String, AnalyticsValue>
        get() {
            // This is rebuilt on every read of params.
            val product = product.productParams(position, quantity, variant, itemListId)
            return mapOf(
                "items" to AnalyticsValue.ListValue(listOf(product)),
            )
        }
}
