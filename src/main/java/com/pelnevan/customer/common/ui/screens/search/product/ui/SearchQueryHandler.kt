/*
 * Passes the query text from each SearchQuery to onQueryResult unchanged.
 */
package com.pelnevan.customer.common.ui.screens.search.product.ui

import search.SearchQuery

internal class SearchQueryHandler(
    private val onQueryResult: (String) -> Unit
) {
	fun handle(value: SearchQuery) {
		val query = value.query
		onQueryResult(query)
	}
	}
