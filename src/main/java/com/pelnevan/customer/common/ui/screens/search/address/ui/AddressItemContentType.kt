package com.pelnevan.customer.common.ui.screens.search.address.ui

import com.gartetra.asw.consumer2.network.model.experian.ExperianAddressSuggestion

internal class AddressItemContentType(
    private val keyLambda: AddressItemKey,
    private val items: List<ExperianAddressSuggestion>
) : Function1<Int, Any?> {
	/**
	 * index must be within items, or the lookup throws before null is returned.
	 */
	override fun invoke(index: Int): Any? {
		// The item is read by index, but every item shares a null content type
		items[index]
		return null
	}
	}
