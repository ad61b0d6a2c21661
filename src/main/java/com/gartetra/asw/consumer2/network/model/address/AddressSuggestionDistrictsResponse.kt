/*
 * Gson-parsed district names for one city; any JSON key that is absent leaves its field null.
 */
package com.gartetra.asw.consumer2.network.model.address

import com.google.gson.annotations.SerializedName

data class AddressSuggestionDistrictsResponse(
    @SerializedName("city") val city: String?,
    @SerializedName("districts") val districts: List<String>?
)
