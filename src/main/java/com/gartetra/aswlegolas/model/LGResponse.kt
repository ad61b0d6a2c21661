/*
 * Parcelable model that Gson fills from the keys components, showProductGrid and brand. When built
 * in Kotlin without arguments, the fields default to null, false and null.
 */
package com.gartetra.aswlegolas.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.aswlegolas.model.component.ALGComponent
import com.gartetra.aswlegolas.model.subcomponent.LGBrand
import kotlinx.parcelize.Parcelize

@Parcelize
data class LGResponse(
    @SerializedName("components") val components: List<ALGComponent>? = null,
    @SerializedName("showProductGrid") val showProductGrid: Boolean = false,
    @SerializedName("brand") val brand: LGBrand? = null
) : Parcelable
