/*
 * A review media item whose origin, type and cache may be null.
 */
package com.gartetra.feelter.uimodel

data class ReviewMediaUiModel(
    val origin: String?,
    val type: Int?,
    val cache: String?,
)
