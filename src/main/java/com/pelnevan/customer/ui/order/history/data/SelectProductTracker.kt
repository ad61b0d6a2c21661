/*
 * Sends one select-item analytics event for a product chosen from order history.
 * ProductAnalytics.selectItemEvent builds the event from the product, its position and
 * ListId.OrderHistory. track is a plain call, not a suspend function.
 */
package com.pelnevan.customer.ui.order.history.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.list.ListId
import productext.ProductAnalytics

internal class SelectProductTracker(
    private val position: Int,
    private val product: Product,
    private val viewModel: OrderHistoryViewModel,
) {
    fun track() {
                viewModel.analyticsRepository.track(
                    ProductAnalytics.selectItemEvent(
                        product,
                        position,
                        ListId.OrderHistory,
                    )
                )
    }
}
