/*
 * Forwards a rating bar tap to the view model as the OnRatingBarClicked action, with no arguments.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsAction
import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsViewModel

class RatingBarClickedCallback(
    private val viewModel: ProductDetailsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onAction(ProductDetailsAction.OnRatingBarClicked)
    }
}
