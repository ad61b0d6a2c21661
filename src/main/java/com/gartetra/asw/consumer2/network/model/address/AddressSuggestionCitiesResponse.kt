/*
 * Holds a nullable list of city names parsed from the JSON key cities.
 */
package com.gartetra.asw.consumer2.network.model.address

import com.google.gson.annotations.SerializedName

data class AddressSuggestionCitiesResponse(
  @SerializedName("cities")
  val cities: List<String>?
)
