/*
 * Holds one social post's author, text, date, links and media; only mediaSource has no default and
 * must always be given.
 */
package com.gartetra.socialwall.ui.model

data class UISocial(
    val reviewId: String? = null,
    val authorName: String? = null,
    val authorImageUrl: String? = null,
    val socialImageUrl: String? = null,
    val text: String? = null,
    val date: String? = null,
    val resourceUrl: String? = null,
    val mediaSource: MediaSourceType,
    val media: String? = null
)
