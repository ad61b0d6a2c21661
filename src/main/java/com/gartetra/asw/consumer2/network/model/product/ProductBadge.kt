/*
 * Parcelable Gson model of a product badge with a label, an optional image, colors and a priority.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.ImageResource
import kotlinx.parcelize.Parcelize

/**
 * Colors arrive as hex strings; only priority defaults to null, so the other four must be passed.
 */
@Parcelize
data class ProductBadge(
    @SerializedName("backgroundColorHexCode")
    val backgroundColorHexCode: String?,
    @SerializedName("image")
    val image: ImageResource?,
    @SerializedName("label")
    val label: String?,
    @SerializedName("textColorHexCode")
    val textColorHexCode: String?,
    @SerializedName("priority")
    val priority: Int? = null
):Parcelable
