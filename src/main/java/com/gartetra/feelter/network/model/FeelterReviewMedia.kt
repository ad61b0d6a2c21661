package com.gartetra.feelter.network.model

import lb.b

/**
 * All three fields are nullable, and toUiModel passes nulls through unchanged.
 */
data class FeelterReviewMedia(
    @b("Origin")
    val origin: String?,
    @b("Type")
    val type: Int?,
    @b("Cache")
    val cache: String?,
)
