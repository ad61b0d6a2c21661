/*
 * Gson-mapped brand with a code and name, optionally linked to a GandalfCategory; every field is
 * nullable.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

data class GandalfBrand(
    @SerializedName("category") val category: GandalfCategory?,
    @SerializedName("code")     val code: String?,
    @SerializedName("name")     val name: String?
)
