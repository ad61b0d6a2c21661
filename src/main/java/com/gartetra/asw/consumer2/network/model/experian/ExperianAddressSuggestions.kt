package com.gartetra.asw.consumer2.network.model.experian

import com.google.gson.annotations.SerializedName

/**
 * Suggested list of address matches for a single text or single address provided by the user.
 *
 * @property moreResultsAvailable More results available. If true then there are more results
 * than can be returned in a single response.
 * @property confidence	Information about how much confidence there is that the input address
 * was correctly understood and, if possible, matched against internal data.
 * @property suggestions List of potential addresses closely matching the input address.
 */
class ExperianAddressSuggestions(
    @SerializedName("more_results_available") val moreResultsAvailable: Boolean? = null,
    @SerializedName("confidence") val confidence: String? = null,
    @SerializedName("suggestions") val suggestions: List<ExperianAddressSuggestion>? = null
)
