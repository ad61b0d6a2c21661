package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A colour swatch of a product variant.
 */
@Parcelize
data class VariantSwatch(
    @SerializedName("code") val code: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("hexColor") val hexColor: String? = null,
) : Parcelable
