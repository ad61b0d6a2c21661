/*
 * Copies the stored recent searches into the view model's state, replacing the recent list each
 * time the store emits.
 */
package com.pelnevan.customer.common.ui.screens.search.product.data

import kotlinx.coroutines.flow.map

internal suspend fun SearchViewModel.observeRecentSearches() {
    searchRepository.recentStore.data
        .map { it.searches }
        .collect { searches ->
            _state.emit(_state.value.copy(recent = searches))
        }
}
