/*
 * Holds channel statistics and nested media, which Gson fills from JSON through the SerializedName
 * annotation imported as b.
 */
package com.gartetra.socialwall.data.model

import com.google.gson.annotations.SerializedName as b

/**
 * All counts are strings, and only chanComments is nullable.
 */
data class Other(
    @b("categoryId")
    val categoryId: String,
    @b("chanComments")
    val chanComments: String?,
    @b("chanSubscribers")
    val chanSubscribers: String,
    @b("chanVideos")
    val chanVideos: String,
    @b("chanViews")
    val chanViews: String,
    @b("Media")
    val media: Media
)
