/*
 * Gson- and parcel-mapped postal code check result: availability and a fallback delivery method,
 * both nullable.
 */
package com.gartetra.asw.consumer2.network.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class CheckPostalCodeResponse(
    @SerializedName("fallbackDeliveryMethod") val fallbackDeliveryMethod: String?,
    @SerializedName("isAvailable") val isAvailable: Boolean?,
) : Parcelable
