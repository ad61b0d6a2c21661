/*
 * Gson-mapped, parcelable configuration entry holding a key, a value and a description, all
 * nullable.
 */
package com.gartetra.asw.consumer2.network.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Configuration(
    @SerializedName("key") val key: String?,
    @SerializedName("value") val value: String?,
    @SerializedName("description") val description: String?,
) : Parcelable
