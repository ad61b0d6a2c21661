/*
 * Handles each search screen action by updating state, calling repositories, emitting effects or
 * tracking analytics. State goes through _state. Navigation leaves through searchEffects or the
 * deep link repository. Selecting a search first dispatches a QueryChanged for the chosen text,
 * then records the search and runs it.
 */
package com.pelnevan.customer.common.ui.screens.search.product.data

import action.SearchAction
import com.pelnevan.customer.common.entities.analytics.screen.AnalyticsScreen
import com.pelnevan.customer.common.ext.runSafely
import kotlinx.coroutines.flow.update
import loading.Idle
import loading.Searching
import loading.fromThrowable
import response.unwrap
import search.ClearQuery
import search.OpenSearchResults
import search.QueryChanged
import search.Reset
import search.SaveSearch
import search.SelectSearch
import search.TrackScreen

internal suspend fun SearchViewModel.handleAction(action: SearchAction) = when (action) {
    is QueryChanged -> {
        // A blank query clears the suggestions. Any other query keeps the old list until the
        // debounced fetch replaces it.
        val current = state.value
        _state.emit(
            current.copy(
                query = action.query,
                suggestions = if (action.query.isBlank()) emptyList() else current.suggestions
            )
        )
    }

    is SelectSearch -> runSafely(
        safe = {
            val query = action.query
            dispatch(QueryChanged(query))
            _state.update {
                // Searching marks the lookup as running, and it is set back to Idle before the
                // redirect check.
                it.copy(loadingState = Searching())
            }
            searchRepository.recordSearch(query)
            val search = searchRepository.search(query)
                .unwrap()
                ?.keywordRedirectUrl

            _state.update {
                it.copy(loadingState = Idle)
            }
            // A keyword redirect opens its deep link; otherwise the results screen is shown.
            if (search.isNullOrEmpty()) {
                searchEffects.emit(OpenSearchResults(query))
            } else {
                val deepLink = deeplinkRepository.resolve(null, path = search)
                // If the path does not resolve to a deep link, the action ends without navigating.
                deeplinkRepository.handle(deepLink ?: return@runSafely)
            }
            Unit
        },
        onFailure = { e ->
            _state.update {
                // A failure in any step above becomes the loading state through fromThrowable.
                it.copy(loadingState = e.fromThrowable())
            }
        },
        false
    )


    // Clearing also empties the recent list in state, and observeRecentSearches sets it again when
    // the store emits.
    ClearQuery -> _state.emit(
        state.value.copy(
            query = "",
            suggestions = emptyList(),
            recent = emptyList()
        )
    )

    is SaveSearch -> searchRepository.saveRecentSearch(action.query)
    TrackScreen -> analyticsTracker.track(AnalyticsScreen.Search)
    // Sets loading back to Idle and leaves the query and both lists unchanged.
    Reset -> _state.emit(state.value.copy(loadingState = Idle))
}
