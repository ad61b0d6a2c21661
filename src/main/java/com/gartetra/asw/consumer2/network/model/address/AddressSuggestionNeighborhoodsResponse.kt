/*
 * Gson-parsed neighborhood names along with their place context (city, district, province, region,
 * country and language). Every field is nullable, so a missing JSON key yields null instead of an
 * error.
 */
package com.gartetra.asw.consumer2.network.model.address

import com.google.gson.annotations.SerializedName

data class AddressSuggestionNeighborhoodsResponse(
    @SerializedName("city") val city: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("district") val district: String?,
    @SerializedName("language") val language: String?,
    @SerializedName("neighborhoods") val neighborhoods: List<String>?,
    @SerializedName("province") val province: String?,
    @SerializedName("region") val region: String?
)
