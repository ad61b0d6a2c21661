/*
 * Models one mention as Gson reads it. Nested Source, Other, User and Engagement objects sit under
 * capitalised JSON keys, next to key, link, posted, text, title and rank fields.
 */
package com.gartetra.socialwall.data.model

import com.google.gson.annotations.SerializedName as ApiValueAnnotation

/**
 * Only Image is nullable. Visible and Sentiment are plain Int values and Rank is a Double, with no
 * range checked here.
 */
data class Mention(
    @field:ApiValueAnnotation("Visible") val visible: Int,
    @field:ApiValueAnnotation("Invisibility") val invisibility: String,
    @field:ApiValueAnnotation("Source") val source: Source,
    @field:ApiValueAnnotation("Image") val image: String?,
    @field:ApiValueAnnotation("Other") val other: Other,
    @field:ApiValueAnnotation("Key") val key: String,
    @field:ApiValueAnnotation("Link") val link: String,
    @field:ApiValueAnnotation("Posted") val posted: String,
    @field:ApiValueAnnotation("Sentiment") val sentiment: Int,
    @field:ApiValueAnnotation("Text") val text: String,
    @field:ApiValueAnnotation("Title") val title: String,
    @field:ApiValueAnnotation("User") val user: User,
    @field:ApiValueAnnotation("Engagement") val engagement: Engagement,
    @field:ApiValueAnnotation("Rank") val rank: Double
)
