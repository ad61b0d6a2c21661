/*
 * Gson wrapper for one nullable thumbnail string, read from the "thumbnail" key.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

data class GandalfThumbnail(

    @SerializedName("thumbnail")
    val thumbnail: String?

)
