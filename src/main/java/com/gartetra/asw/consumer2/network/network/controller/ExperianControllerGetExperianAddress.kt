/*
 * Fetches one formatted address by appending the format path and addressId directly to baseUrl, so
 * baseUrl must end with a slash.
 */
package com.gartetra.asw.consumer2.network.network.controller

import service.ExperianService

suspend fun getExperianAddress(
    `$controller`: ExperianController,
    addressId: String,
) = (`$controller`.api as ExperianService).fetchAddress(
	(`$controller`.baseUrl + "experian/address/format/v1/$addressId"),
)
