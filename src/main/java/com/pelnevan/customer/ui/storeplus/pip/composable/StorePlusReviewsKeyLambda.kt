/*
 * Returns null for every review, so all items map to one identical value.
 */
package com.pelnevan.customer.ui.storeplus.pip.composable

import com.gartetra.powerreviews.network.model.product.review.ProductReview

object StorePlusReviewsKeyLambda : Function1<ProductReview, Any?> {
    override fun invoke(p1: ProductReview): Any? {
        return null
    }
}
