/*
 * Top-level JSON wrapper for the article list, which defaults to empty.
 */
package com.gartetra.storeplus.network.model

import androidx.annotation.Keep

@Keep
data class SPArticleResponse(
    val articles: List<SPArticle> = emptyList()
)
