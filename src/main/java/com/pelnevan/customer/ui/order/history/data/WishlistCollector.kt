/*
 * Collects the wishlist repository's events with an OrderHistoryFlowCollector built from the view
 * model, suspending while that collection runs.
 */
package com.pelnevan.customer.ui.order.history.data

import orderhistory.OrderHistoryFlowCollector

internal class WishlistCollector(
    private val viewModel: OrderHistoryViewModel,
) {
    suspend operator fun invoke() {
            viewModel.wishlistRepository.events.collect(OrderHistoryFlowCollector(viewModel, 1))
        }
}
