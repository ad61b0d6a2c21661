/*
 * Builds a state copy whose items come from mapping the given sort types.
 */
package com.pelnevan.customer.ui.tab.products.plp.sort

import com.gartetra.asw.consumer2.network.model.SortType
import shared.SuggestionMapper
import sortstate.SortState

internal fun SortState.withSuggestions(sorts: List<SortType>?): SortState = copy(items = SuggestionMapper.map(sorts))
