/*
 * Turns a selected address into a map of its non-null fields and passes it, together with
 * "PARAM_ADDRESS", to the current back stack entry's b() result, then calls onDone.
 */
package com.pelnevan.customer.common.ui.screens.search.address.ui

import androidx.navigation.b
import selection.AddressSelected

internal class AddressSelectedHandler(
    private val backStackEntryProvider: () -> b?,
    private val onDone: () -> Unit
) {
	fun handle(value: AddressSelected) {
		val backStackEntry = backStackEntryProvider()
		val savedStateHandle = backStackEntry?.b()
		val address = value.address

		if (savedStateHandle != null) {
			// LinkedHashMap keeps the insertion order below; null fields get no entry, so a fully
			// null address yields an empty map.
			val addressMap = LinkedHashMap<String, String>().apply {
				address.addressLine1?.let { put("addressLine1", it) }
				address.addressLine2?.let { put("addressLine2", it) }
				address.addressLine3?.let { put("addressLine3", it) }
				address.country?.let { put("country", it) }
				address.locality?.let { put("locality", it) }
				address.postalCode?.let { put("postalCode", it) }
				address.region?.let { put("region", it) }
			}
			savedStateHandle.d(addressMap, "PARAM_ADDRESS")
		}

		// Runs even when there is no back stack entry or b() is null.
		onDone()
	}
	}
