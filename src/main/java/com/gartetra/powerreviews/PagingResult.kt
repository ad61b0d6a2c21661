/*
 * Pairs one review with its page id, paging data and product rollup, so each paged list item
 * carries its page context.
 */
package com.gartetra.powerreviews

import com.gartetra.powerreviews.network.model.paging.PagingData
import com.gartetra.powerreviews.network.model.product.review.ProductReview
import com.gartetra.powerreviews.network.model.product.rollup.ProductRollup

data class PagingResult(
    val pageId: String? = null,
    val paging: PagingData? = null,
    val review: ProductReview? = null,
    val rollup: ProductRollup? = null
)
