/*
 * Validates an address by posting to baseUrl plus "experian/address/validate/v1", reusing the
 * request types of the suggestion search. The address text always goes through D_2.d, and the
 * result limit argument is sent as null.
 */
package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.model.experian.ExperianAddressSuggestionsComponentsRequest
import com.gartetra.asw.consumer2.network.model.experian.ExperianAddressSuggestionsRequest
import n8.D_2
import service.ExperianService

/**
 * Unlike the suggestion call, addressText and countryCode are non-null here.
 */
suspend fun getExperianAddressValidation(
    `$controller`: ExperianController,
    addressText: String,
    countryCode: String,
    filters: List<String>,
) = (`$controller`.api as ExperianService).validateAddress(
	("${`$controller`.baseUrl}experian/address/validate/v1"),
	ExperianAddressSuggestionsRequest(
		ExperianAddressSuggestionsComponentsRequest(
			D_2.d(addressText),
		),
		countryCode,
		null,
		filters,
	),
)
