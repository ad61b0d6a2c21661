/*
 * Forwards every query emitted by the repository's queries flow to a SearchQueryHandler, which
 * passes its text to onQueryResult. collect suspends until the flow completes.
 */
package com.pelnevan.customer.common.ui.screens.search.product.ui

import com.pelnevan.customer.common.ui.screens.search.product.data.ProductSearchRepository
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

internal class SearchQueryCollector(
    private val repository: ProductSearchRepository,
    private val onQueryResult: (String) -> Unit
) {
    suspend fun collect() {
        val handler = SearchQueryHandler(onQueryResult = onQueryResult)
        repository.queries
            .onEach {
                handler.handle(it)
            }
            .collect()
    }
    }
