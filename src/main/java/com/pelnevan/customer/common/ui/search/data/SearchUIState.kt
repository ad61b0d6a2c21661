package com.pelnevan.customer.common.ui.search.data

import com.pelnevan.customer.common.domain.datatypes.UiState

/**
 * Defaults give an empty state: blank query, empty lists, nothing loading, asyncAction
 * UiState.Empty.EMPTY.
 */
data class SearchUIState(
    val query: String = "",
    val products: List<Any> = emptyList(),
    val recentSearches: List<Any> = emptyList(),
    val suggestions: List<Any> = emptyList(),
    val areSuggestionsLoading: Boolean = false,
    val asyncAction: UiState<Any> = UiState.Empty.EMPTY
) {
    /**
     * Empty companion; extensions can be declared on SearchUIState.Companion.
     */
    companion object
}
