/*
 * Relays a read-all-reviews tap to two receivers with the same three arguments: first the view
 * model as an action, then the supplied onReadAllReviews function.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsAction
import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsViewModel

class ReadAllReviewsCallback(
    private val viewModel: ProductDetailsViewModel,
    private val onReadAllReviews: (String, Int?, Float?) -> Unit,
) : (String, Int?, Float?) -> Unit {
    override fun invoke(pageId: String, reviewCount: Int?, averageRating: Float?) {
        viewModel.onAction(ProductDetailsAction.OnReadAllReviewsClicked(pageId, reviewCount, averageRating))
        // Called only after onAction returns.
        onReadAllReviews(pageId, reviewCount, averageRating)
    }
}
