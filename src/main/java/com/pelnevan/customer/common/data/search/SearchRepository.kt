package com.pelnevan.customer.common.data.search

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.gartetra.asw.consumer2.network.network.ApiManager
import com.pelnevan.customer.common.data.datasource.network.unwrapOrThrow
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.ext.catchToNullSuspend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SearchRepository(
    private val apiManager: ApiManager,
    private val dataStore: DataStore<Preferences>
) {

    private val productController get() = apiManager.productController

    // The first stored entry is a save counter, not a search.
    val recentSearches
        get() = dataStore.data.map { preferences -> preferences[recentSearchesKey].orEmpty().drop(1) }

    /**
     * Blank input is ignored. Stored order is the counter, then searches from newest to oldest.
     * For example, {"3","a","b"} saving "b" gives {"4","b","a"}. toSet keeps that order.
     */
    suspend fun saveSearch(search: String) {
        if (search.isNotBlank())
            dataStore.edit { preferences ->
                preferences[recentSearchesKey] = ArrayDeque(preferences[recentSearchesKey] ?: setOf("0"))
                    .apply {
                        // Removing the search first moves a repeated search to the front instead
                        // of storing it twice. Only the searches are looked at, so a search that
                        // reads as the counter leaves the counter in place.
                        subList(1, size).remove(search)
                        // Keeps the counter plus at most five searches
                        if (size == 6)
                            removeLast()
                        // Index 1 puts the new search right after the counter, so the oldest
                        // search sits last and is the one trimmed.
                        add(1, search)
                        // The next counter value that is not one of the searches, so the two
                        // never merge in the set.
                        set(0, generateSequence(get(0).toInt() + 1) { it + 1 }.map { it.toString() }.first { it !in this })
                    }.toSet()
            }
    }

    /**
     * Writes back only when the search was present. A missing key stays missing.
     */
    suspend fun deleteSearch(search: String) {
        dataStore.edit { preferences ->
            preferences[recentSearchesKey]
                ?.toMutableSet()
                ?.run { if (remove(search)) preferences[recentSearchesKey] = this }
        }
    }

    suspend fun fetchSuggestions(query: String) =
        catchToNullSuspend { productController.searchAutocomplete(query, "searchBoxComponent").unwrapOrThrow().requireNonNullOrThrow() }

    suspend fun fetchKeywordRedirectUrl(keyword: String) =
        productController.search(
            null,
            keyword,
            "keywordRedirectUrl",
            null,
            null,
            null
        )

    companion object {
        val recentSearchesKey = stringSetPreferencesKey("_recent_searches")
    }
}
