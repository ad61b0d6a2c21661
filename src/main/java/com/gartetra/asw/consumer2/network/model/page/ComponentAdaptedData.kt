package com.gartetra.asw.consumer2.network.model.page

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One component of a component list, with its raw properties.
 */
@Parcelize
data class ComponentAdaptedData(
    @SerializedName("uid") val uid: String? = null,
    @SerializedName("typeCode") val typeCode: String? = null,
    @SerializedName("name") val name: String? = null,
) : Parcelable
