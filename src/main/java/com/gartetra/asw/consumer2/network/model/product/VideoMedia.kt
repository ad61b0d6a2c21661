package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A video of a product.
 */
@Parcelize
data class VideoMedia(
    @SerializedName("url") val url: String? = null,
    @SerializedName("title") val title: String? = null,
) : Parcelable
