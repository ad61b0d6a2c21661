/*
 * Processed result holding sentiment, a review count and the reviews paired with logos.
 */
package com.gartetra.feelter.network.model

data class FeelterResult(
    val sentiment: Float,
    val reviewsCount: Int,
    val feelterReviewWithLogoList: List<FeelterReviewWithLogo>
)
