/*
 * Maps a media JSON object through Gson to an origin image string, its width and height, and an
 * integer Cache value.
 */
package com.gartetra.socialwall.data.model

import com.google.gson.annotations.SerializedName as ApiValueAnnotation

data class Media(
    @field:ApiValueAnnotation("ImageOrigin") val imageOrigin: String,
    @field:ApiValueAnnotation("ImageWidth") val imageWidth: Int,
    @field:ApiValueAnnotation("ImageHeight") val imageHeight: Int,
    @field:ApiValueAnnotation("Cache") val cache: Int
)
