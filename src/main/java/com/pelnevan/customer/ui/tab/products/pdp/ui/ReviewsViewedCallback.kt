/*
 * A no-argument callback that, each time it is invoked, dispatches OnReviewsViewed to the product
 * details view model it holds.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsAction
import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsViewModel

private class ReviewsViewedCallback(private val viewModel: ProductDetailsViewModel) : () -> Unit {
    override fun invoke() = viewModel.dispatch(ProductDetailsAction.OnReviewsViewed)
}
