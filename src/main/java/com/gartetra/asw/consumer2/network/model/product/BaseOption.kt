package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The variant options of a base product; selected is the variant this product is.
 */
@Parcelize
data class BaseOption(
    @SerializedName("options") val options: List<VariantOption>? = null,
    @SerializedName("selected") val selected: VariantOption? = null,
    @SerializedName("variantType") val variantType: String? = null,
) : Parcelable
