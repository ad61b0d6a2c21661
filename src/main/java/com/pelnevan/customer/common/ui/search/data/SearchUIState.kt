package com.pelnevan.customer.common.ui.search.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.domain.datatypes.UiState

/**
 * Defaults give an empty state: blank query, empty lists, nothing loading, asyncAction
 * UiState.Empty.
 */
data class SearchUIState(
    val query: String = "",
    val products: List<Product> = emptyList(),
    val recentSearches: List<String> = emptyList(),
    val suggestions: List<String> = emptyList(),
    val areSuggestionsLoading: Boolean = false,
    val asyncAction: UiState<Any> = UiState.Empty
) {
    /**
     * Empty companion; extensions can be declared on SearchUIState.Companion.
     */
    companion object
}
