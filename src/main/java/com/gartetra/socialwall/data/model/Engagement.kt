/*
 * Carries engagement counts for one item, which Gson fills from capitalised JSON keys such as
 * Likes and Views.
 */
package com.gartetra.socialwall.data.model

import com.google.gson.annotations.SerializedName as ApiValueAnnotation

/**
 * Shares and Helpful are nullable Int, unlike the other four counts.
 */
data class Engagement(
    @field:ApiValueAnnotation("Likes")
    val likes: Int,
    @field:ApiValueAnnotation("Dislikes")
    val dislikes: Int,
    @field:ApiValueAnnotation("Views")
    val views: Int,
    @field:ApiValueAnnotation("Comments")
    val comments: Int,
    @field:ApiValueAnnotation("Shares")
    val shares: Int?,
    @field:ApiValueAnnotation("Helpful")
    val helpful: Int?
)
