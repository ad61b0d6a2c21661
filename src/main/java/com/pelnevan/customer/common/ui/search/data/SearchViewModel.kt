/*
 * Runs a search screen whose single state flow holds the query, suggestions, products, recent
 * searches and an async-action status. Each intent passed to dispatch runs in its own coroutine
 * and changes state through reducers. Two collectors start in init: a debounced pipeline that
 * turns query changes into suggestion and product fetches, and a mirror of the repository's recent
 * searches. Selecting a search saves it and checks for a keyword redirect, then either emits a
 * one-off results effect or hands a deep link to the deep-link repository.
 */
package com.pelnevan.customer.common.ui.search.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnevan.customer.common.data.datasource.network.unwrapOrThrow
import com.pelnevan.customer.common.data.deeplink.DeepLinkRepository
import com.pelnevan.customer.common.data.search.SearchRepository
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.ext.catchError
import com.pelnevan.customer.common.ext.launchSafe
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class SearchViewModel(
    private val searchRepository: SearchRepository,
    private val deepLinkRepository: DeepLinkRepository,
) : ViewModel() {

    private val mutableState = MutableStateFlow(SearchUIState())
    val state: StateFlow<SearchUIState> = mutableState.asStateFlow()

    /**
     * Has no replay, so an effect emitted while nothing collects `effects` is lost.
     */
    private val mutableEffects = MutableSharedFlow<SearchEffect>()
    val effects: SharedFlow<SearchEffect> = mutableEffects.asSharedFlow()

    init {
        // Both collectors run until viewModelScope is cancelled, so query changes made through
        // dispatch always reach the debounce pipeline.
        viewModelScope.launchSafe { debounceSearch() }
        viewModelScope.launchSafe { collectRecentSearches() }
    }

    /**
     * Each intent gets a separate coroutine, so a slow selectSearch does not hold up typing or
     * clearing.
     */
    fun dispatch(intent: SearchIntent) {
        viewModelScope.launchSafe {
            when (intent) {
                is SearchIntent.Search -> search(intent.query)
                is SearchIntent.SaveRecentSearch -> saveRecentSearch(intent.query)
                is SearchIntent.DeleteRecentSearch -> deleteRecentSearch(intent.query)
                is SearchIntent.SelectSearch -> selectSearch(intent.query)
                SearchIntent.ClearSearch -> clearSearch()
            }
        }
    }

    /**
     * Applies the reducer to the current value and emits the result. An equal result does not
     * notify collectors, because StateFlow skips equal values.
     */
    private suspend fun updateState(reducer: SearchUIState.() -> SearchUIState) =
        mutableState.emit(state.value.reducer())

    /**
     * Only the query is written here; the fetch happens later in debounceSearch. For example,
     * going from "shoe" to "" empties products at once.
     */
    private suspend fun search(query: String) =
        updateState {
            copy(
                query = query,
                // A blank query clears the product results
                products = if (query.isNotBlank()) products else emptyList(),
            )
        }

    private suspend fun clearSearch() =
        updateState {
            copy(
                query = "",
                products = emptyList(),
                suggestions = emptyList(),
            )
        }

    private suspend fun saveRecentSearch(query: String) = searchRepository.saveSearch(query)

    private suspend fun deleteRecentSearch(query: String) = searchRepository.deleteSearch(query)

    /**
     * Suspends for as long as the repository's flow stays active, copying every list it emits into
     * state.
     */
    private suspend fun collectRecentSearches() =
        searchRepository.recentSearches.collect { recentSearches ->
            updateState { copy(recentSearches = recentSearches) }
        }

    /**
     * Typing "s", "sh" and "sho" within 800 ms fetches only "sho". Mapping to the query first
     * means the loading-flag updates do not retrigger the pipeline. mapLatest cancels a fetch
     * still in flight when a newer query passes the debounce.
     */
    private suspend fun debounceSearch() {
        mutableState
            .map { it.query }
            .distinctUntilChanged()
            .debounce(800.milliseconds)
            .onEach { updateState { copy(areSuggestionsLoading = true) } }
            .mapLatest { query -> fetchSuggestions(query) }
            .onEach { updateState { copy(areSuggestionsLoading = false) } }
            .collect()
    }

    private suspend fun fetchSuggestions(query: String) {
        // A failed fetch gives null.
        val autocompleteResults = searchRepository.fetchSuggestions(query)

        // A null result or null terms are dropped. For example, with no terms and the query
        // "boot", suggestions become ["boot"]. A blank query gives an empty list.
        val suggestions = autocompleteResults?.suggestions
            .orEmpty()
            .mapNotNull { it.term }
            // Fallback: if no suggestions, show the query itself
            .ifEmpty { if (query.isNotBlank()) listOf(query) else emptyList() }

        updateState {
            copy(
                products = autocompleteResults?.products.orEmpty(),
                suggestions = suggestions,
            )
        }
    }

    /**
     * Dispatching Search sets the query in a separate coroutine, so suggestions still refresh. Any
     * throw, including from unwrapOrThrow, lands in onError and stores the failure as asyncAction.
     */
    private suspend fun selectSearch(keyword: String) = catchError<Unit>(
        block = {
            dispatch(SearchIntent.Search(keyword))

            mutableState.update { it.copy(asyncAction = UiState.Loading()) }

            searchRepository.saveSearch(keyword)

            val response = searchRepository.fetchKeywordRedirectUrl(keyword).unwrapOrThrow()
            mutableState.update { it.copy(asyncAction = UiState.Empty) }

            // Without a redirect URL the regular search results are shown
            if (response?.keywordRedirectUrl.isNullOrEmpty()) {
                mutableEffects.emit(SearchEffect.SearchResults(keyword = keyword))
            } else {
                // If the URL resolves to no landing page, nothing is emitted and no navigation
                // follows.
                val landingPage = deepLinkRepository.getDeepLink(
                    name = "",
                    url = response?.keywordRedirectUrl.orEmpty()
                )
                landingPage?.let { deepLinkRepository.emitDeepLink(it) }
            }
        },
        onError = { throwable -> mutableState.update { it.copy(asyncAction = throwable.failure()) } },
    )
}
