/*
 * Groups a composite field's payload: optional raw upload data plus video and thumbnail links, all
 * defaulting to null.
 */
package com.gartetra.powerreviews.network.model.template

import com.google.gson.annotations.SerializedName

data class CompositeData(
    @SerializedName("raw")
    val raw: RawData? = null,
    @SerializedName("video_url")
    val videoUrl: String? = null,
    @SerializedName("video_thumbnail_url")
    val videoThumbnailUrl: String? = null

)
