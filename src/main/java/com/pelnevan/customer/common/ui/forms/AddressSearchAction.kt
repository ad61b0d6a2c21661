/*
 * Defines the two user actions that the address search screen sends to
 * AddressSearchViewModel.onUiAction.
 */
package com.pelnevan.customer.common.ui.forms

import com.gartetra.experian.model.ExperianSearchResult

sealed class AddressSearchAction {
    class QueryChanged(val query: String) : AddressSearchAction()
    class AddressSelected(val address: ExperianSearchResult.Address) : AddressSearchAction()
}
