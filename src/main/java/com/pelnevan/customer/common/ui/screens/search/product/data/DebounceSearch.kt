/*
 * Starts a suggestion fetch from edits to the query in the view model's state, but only after
 * typing pauses.
 */
package com.pelnevan.customer.common.ui.screens.search.product.data

import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach

// Fetches suggestions once the query has settled, flagging the state as loading meanwhile.
internal suspend fun SearchViewModel.debounceSearch() {
    // Equal consecutive queries are skipped. When a newer query settles, mapLatest cancels the
    // unfinished fetch, so only the latest fetch clears isLoading.
    _state.map { it.query }
        .distinctUntilChanged()
        .debounce(800.milliseconds)
        .onEach { _state.emit(state.value.copy(isLoading = true)) }
        .mapLatest { fetchSuggestions(it) }
        .onEach { _state.emit(state.value.copy(isLoading = false)) }
        .collect()
}
