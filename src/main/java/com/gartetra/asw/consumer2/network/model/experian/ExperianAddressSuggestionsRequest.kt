package com.gartetra.asw.consumer2.network.model.experian

import com.google.gson.annotations.SerializedName

/**
 * Suggestions for the given input text or input address.
 *
 * @property components The address component set to be parsed.
 * @property countryISO Optional country filter.
 * @property maxSuggestions The maximum number of suggestions to provide.
 * @property datasets List of datasets to search.
 */
class ExperianAddressSuggestionsRequest(
    @SerializedName("components") val components: ExperianAddressSuggestionsComponentsRequest? = null,
    @SerializedName("country_iso") val countryISO: String? = null,
    @SerializedName("max_suggestions") val maxSuggestions: Int? = null,
    @SerializedName("datasets") val datasets: List<String>? = null
)
