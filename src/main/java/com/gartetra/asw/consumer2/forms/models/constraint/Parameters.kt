package com.gartetra.asw.consumer2.forms.models.constraint

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every field is nullable with a default, so any key may be absent from the JSON. Flags are the
 * regex flag names, e.g. "CASE_INSENSITIVE".
 */
@Parcelize
data class Parameters(
    @SerializedName("fieldCompare")
    val fieldCompare: String? = null,
    @SerializedName("max")
    val max: Int? = null,
    @SerializedName("min")
    val min: Int? = null,
    @SerializedName("minDate")
    val minDate: String? = null,
    @SerializedName("regex")
    val regex: String? = null,
    @SerializedName("valuesCompare")
    val valuesCompare: ValuesCompare? = null,
    @SerializedName("flags")
    val flags: List<String>? = null
) : Parcelable
