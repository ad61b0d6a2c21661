package com.pelnevan.customer.common.ui.search.data

/**
 * What the search UI asks of [SearchViewModel].
 */
sealed class SearchIntent {
    /** The typed query changed. */
    data class Search(val query: String) : SearchIntent()

    /** Keeps the query among the recent searches. */
    data class SaveRecentSearch(val query: String) : SearchIntent()

    /** Removes the query from the recent searches. */
    data class DeleteRecentSearch(val query: String) : SearchIntent()

    /** A query was submitted or a suggestion picked: redirect by keyword or show results. */
    data class SelectSearch(val query: String) : SearchIntent()

    object ClearSearch : SearchIntent()
}

/**
 * One-off outcomes of a search for the UI.
 */
sealed class SearchEffect {
    /** No keyword redirect: the product list for [keyword] is to be shown. */
    data class SearchResults(val keyword: String) : SearchEffect()
}
