/*
 * Gson-mapped category with a code, name, url and GandalfImage; each field may be null.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

data class GandalfCategory(
    @SerializedName("code")  val code: String?,
    @SerializedName("image") val image: GandalfImage?,
    @SerializedName("name")  val name: String?,
    @SerializedName("url")   val url: String?
)
