/*
 * Passes a query unchanged to the search repository's autocomplete lookup and returns that
 * lookup's result.
 */
package com.pelnevan.customer.common.ui.screens.search.product.data

internal suspend fun SearchViewModel.fetchAutocomplete(query: String) =
    searchRepository.autocomplete(query)
