/*
 * Pairs a UI review with an optional logo URL.
 */
package com.gartetra.feelter.network.model

import com.gartetra.feelter.uimodel.FeelterReview

data class FeelterReviewWithLogo(
    val feelterReview: FeelterReview,
    val logoUrl: String?,
)
