/*
 * Suspend callable that only forwards to the view model's getRecommendedProducts, with no
 * arguments.
 */
package com.pelnevan.customer.ui.order.history.data

internal class GetRecommendedProductsContinuation(
    private val viewModel: OrderHistoryViewModel,
) {
    suspend operator fun invoke() {
        viewModel.getRecommendedProducts()
    }
}
