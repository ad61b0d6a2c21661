/*
 * Same delegation as GetRecommendedProductsContinuation: invoking it just runs
 * viewModel.getRecommendedProducts.
 */
package com.pelnevan.customer.ui.order.history.data

internal class InitialRecommendationsLoader(
    private val viewModel: OrderHistoryViewModel,
) {
    suspend operator fun invoke() {
            viewModel.getRecommendedProducts()
        }
}
