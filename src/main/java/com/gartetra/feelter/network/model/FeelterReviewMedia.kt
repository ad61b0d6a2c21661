/*
 * Gson-mapped review media item with every field nullable, keyed by capitalized JSON names.
 */
package com.gartetra.feelter.network.model

import com.google.gson.annotations.SerializedName as b

data class FeelterReviewMedia(
    @b("Origin")
    val origin: String?,
    @b("Type")
    val type: Int?,
    @b("Cache")
    val cache: String?,
)
