package com.gartetra.storeplus.network.model

import androidx.annotation.Keep

/**
 * A tag of a Store+ feed article.
 */
@Keep
data class SPTag(
    val name: String,
)
