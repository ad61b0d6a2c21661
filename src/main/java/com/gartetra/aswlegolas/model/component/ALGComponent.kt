package com.gartetra.aswlegolas.model.component

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Base class of the components handled by AswLegolas.
 */
abstract class ALGComponent(
        @SerializedName("id"       ) var id      : String? = null,
        @SerializedName("typeCode" ) var typeCode: String? = null
) : Parcelable
