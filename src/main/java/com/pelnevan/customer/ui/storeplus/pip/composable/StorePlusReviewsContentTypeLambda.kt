/*
 * Maps a list index to the value StorePlusReviewsKeyLambda returns for the review there; an
 * out-of-range index throws.
 */
package com.pelnevan.customer.ui.storeplus.pip.composable

import com.gartetra.powerreviews.network.model.product.review.ProductReview

class StorePlusReviewsContentTypeLambda(value: StorePlusReviewsKeyLambda, value1: List<ProductReview>) : Function1<Int, Any?> {
    val contentType = value
    val items = value1
    override fun invoke(p1: Int): Any? {
        return contentType(items[p1])
    }
}
