/*
 * Searches for addresses by posting a suggestions request to baseUrl plus
 * "experian/address/search/v1". The address text goes through D_2.d before it is wrapped in the
 * components request, while the country code, result limit and filters are passed on unchanged.
 */
package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.model.experian.ExperianAddressSuggestionsComponentsRequest
import com.gartetra.asw.consumer2.network.model.experian.ExperianAddressSuggestionsRequest
import n8.D_2
import service.ExperianService

suspend fun getExperianAddressSuggestion(
    `$controller`: ExperianController,
    addressText: String?,
    countryCode: String?,
    maxResults: Int?,
    filters: List<String>,
) = (`$controller`.api as ExperianService).searchAddresses(
	("${`$controller`.baseUrl}experian/address/search/v1"),
	ExperianAddressSuggestionsRequest(
		ExperianAddressSuggestionsComponentsRequest(
		    addressText?.let {
		        // When addressText is null, D_2.d is skipped and a null text component is sent.
		        D_2.d(it)
		    },
		),
		countryCode,
		maxResults,
		filters,
	),
)
