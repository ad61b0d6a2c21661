/*
 * One parsed article, kept under @Keep so Gson can still match its field names; four fields are
 * nullable.
 */
package com.gartetra.storeplus.network.model

import androidx.annotation.Keep

@Keep
data class SPArticle(
    val image: String,
    val imageAspectRatio: Double,
    val title: String,
    val subtitle: String?,
    val description: String?,
    val roundel: String?,
    val tags: List<SPTag>? = null
)
