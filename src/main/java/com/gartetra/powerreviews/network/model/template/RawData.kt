/*
 * Describes an uploaded item's size, dimensions, publicId and url. Every field is nullable and
 * stays null when its key is absent.
 */
package com.gartetra.powerreviews.network.model.template

import com.google.gson.annotations.SerializedName

/**
 * Unlike the other keys, publicId is camelCase in the JSON.
 */
data class RawData(
    @SerializedName("height")
    val height: Int? = null,
    @SerializedName("width")
    val width: Int? = null,
    @SerializedName("publicId")
    val publicId: String? = null,
    @SerializedName("size")
    val size: Int? = null,
    @SerializedName("url")
    val url: String? = null
)
