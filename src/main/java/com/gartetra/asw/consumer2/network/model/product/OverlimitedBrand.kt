/*
 * Gson-mapped, parcelable pair of a brand name and its maximum allowed quantity, both nullable and
 * without defaults.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class OverlimitedBrand(
    @SerializedName("brandName")
    val brandName: String?,
    @SerializedName("maxAllowedQuantity")
    val maxAllowedQuantity: Int?
):Parcelable
