/*
 * Carries one page of adapted components from a JSON response, with its pagination and sort
 * options, as a Parcelable.
 */
package com.gartetra.asw.consumer2.network.model.page

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.Pagination
import com.gartetra.asw.consumer2.network.model.Sort
import kotlinx.parcelize.Parcelize

@Parcelize
data class ListAdaptedComponents(
    @SerializedName("component")
    val components: List<ComponentAdaptedData>?,

    @SerializedName("pagination")
    val pagination: Pagination?,

    @SerializedName("sorts")
    val sorts: List<Sort>?
) : Parcelable
