/*
 * Holds the filter screen's state as one immutable value, so changes are made by copying it; the
 * defaults give a blank start, with reset disabled and rating filters shown.
 */
package com.pelnevan.customer.ui.tab.products.plp.filter.data

import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.list.FeatureList
import com.pelnevan.customer.common.domain.datatypes.list.emptyListWrapper

data class FiltersUIState(
	val facets: FeatureList = emptyListWrapper(),
	val defaultPriceRange: Pair<Float, Float>? = null,
	val isResetEnabled: Boolean = false,
	val currency: String? = null,
	val isRatingFiltersVisible: Boolean = true,
	val asyncAction: UiState<*> = UiState.Empty
) {
}
