/*
 * Tracks a product click from the order confirmation list. The possibly null product, its position
 * and the OrderConfirmation list id are passed to productClickEvent before the event is sent to
 * analytics.
 */
package com.pelnevan.customer.ui.order.confirmation.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.list.ListId
import tracking.productClickEvent

internal class OrderConfirmationViewModelOpenProduct2(
    private val viewModel: OrderConfirmationViewModel,
    private val product: Product?,
    private val position: Int
) : suspend () -> Unit {
    override suspend fun invoke() {
        val list = ListId.OrderConfirmation
        viewModel.analyticsRepository.track(event = productClickEvent(product, position, list))
    }
}
