/*
 * Copies state.results into mutableState only when the list is non-empty; an empty result leaves
 * the previous value in place.
 */
package com.pelnevan.customer.common.ui.screens.search.product.ui

import compose.MutableState
import search.SearchState

internal class SearchStateUpdater(
    private val state: SearchState,
    private val mutableState: MutableState<List<Any?>>
) {
    fun update() {
        if (state.results.isNotEmpty()) {
            mutableState.value = state.results
        }
    }
}
