package com.pelnevan.customer.ui.tab.products.plp.filter.data

import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.list.FeatureList
import com.pelnevan.customer.common.domain.datatypes.list.featureListOf
import com.pelnevan.customer.common.domain.datatypes.list.listWrapper
import com.pelnevan.customer.common.entities.mock.MockData
import com.pelnevan.customer.common.entities.product.mock.buildMockFacet
import com.pelnevan.customer.common.entities.product.mock.mockFacet

/**
 * Every field has a default, so FiltersUIState() is an empty state with no facets or price range,
 * reset disabled and rating filters shown.
 */
data class FiltersUIState(
	val facets: FeatureList = listWrapper(),
	val defaultPriceRange: Pair<Float, Float>? = null,
	val isResetEnabled: Boolean = false,
	val currency: String? = null,
	val isRatingFiltersVisible: Boolean = true,
	val asyncAction: UiState<*> = UiState.Empty
) {
	/**
	 * The sample holds six facets, one default mock plus five with codes "0" to "4", priced from 0
	 * to 200.
	 */
	companion object {
		// Sample state built from mock facets, used for previews.
		fun sample() = FiltersUIState(
			facets = featureListOf(
				listOf(MockData.mockFacet()) + List(5) { i -> MockData.buildMockFacet(code = i.toString()) }
			),
			defaultPriceRange = 0f to 200f,
			isResetEnabled = true
		)
	}
}
