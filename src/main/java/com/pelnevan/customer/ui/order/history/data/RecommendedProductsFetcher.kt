/*
 * Invoking it returns whatever the view model's productRepository.fetch returns.
 */
package com.pelnevan.customer.ui.order.history.data

internal class RecommendedProductsFetcher(
    private val viewModel: OrderHistoryViewModel,
) {
    suspend operator fun invoke() =
        viewModel.productRepository.fetch()
}
