/*
 * Keeps the product filter screen's state in step with the repository's search results and turns
 * user filter actions into new searches. Two coroutines started at construction collect the same
 * searchResults flow. One copies facets, the default price range and the currency into the state,
 * and sets rating-filter visibility from the brand facet. The other works out whether any filter
 * differs from its default. Every action goes through dispatch and ends by updating the
 * repository's query and reloading the search, with progress or failure stored in asyncAction.
 */
package com.pelnevan.customer.ui.tab.products.plp.filter.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartetra.asw.consumer2.network.extension.nestedQueryValue
import com.gartetra.asw.consumer2.network.model.product.Facet
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.list.listWrapper
import com.pelnevan.customer.common.ext.catchSuspend
import com.pelnevan.customer.common.ext.launchSafe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlin.math.roundToInt
import kotlin.ranges.ClosedFloatingPointRange

class FiltersViewModel(
    private val productsRepository: ProductsRepository,
    private val query: String?,
    private val brandFilterEnabled: Boolean,
    private val configRepository: ConfigRepository
) : ViewModel() {

    private val mutableState = MutableStateFlow(FiltersUIState())
    val state: StateFlow<FiltersUIState> = mutableState.asStateFlow()

    /**
     * Every state change in this class goes through here, so the transform always receives the
     * latest emitted state.
     */
    private suspend fun updateState(transform: suspend (FiltersUIState) -> FiltersUIState) {
        mutableState.emit(transform(mutableState.value))
    }

    private suspend fun collectResetEnabled() {
        productsRepository.searchResults.map {
            val defaultPriceRange = it?.defaultPriceRange
            var reset = false
            // A facet counts as changed when any value is selected, or when a selected bound is
            // set and differs from the default range. When no default range exists, the facet's
            // own min or max is used instead. Example: a default of 10 to 500 with minSelected 10
            // and maxSelected 300 gives reset = true.
            it?.productSearch?.facets.orEmpty().forEach { facet ->
                if (facet.values.orEmpty().any { it.selected == true }
                    || (facet.minSelected != null && facet.minSelected != (defaultPriceRange?.first ?: facet.minValue))
                    || (facet.maxSelected != null && facet.maxSelected != (defaultPriceRange?.second ?: facet.maxValue))) {
                    reset = true
                    // This return only ends the lambda for the current facet, so later facets are
                    // still checked, but reset cannot go back to false.
                    return@forEach
                }
            }
            reset
        }.flowOn(Dispatchers.Default).collect { reset ->
            updateState {
                it.copy(
                    isResetEnabled = reset
                )
            }
        }
    }

    private suspend fun collectSearchQuery() {
        productsRepository.searchResults.collect {
            val productSearch = it?.productSearch
            updateState { state ->
                state.copy(
                    facets = productSearch?.facets.orEmpty().listWrapper(),
                    defaultPriceRange = it?.defaultPriceRange as Pair<Float, Float>?,
                    currency = productSearch?.products?.firstOrNull()?.price?.currencyIso
                )
            }
            // Visibility is recalculated only when the brand flag is on and a search exists. If
            // there is no brand facet or no code, this emission is skipped and the previous
            // visibility stays.
            if (brandFilterEnabled && productSearch != null) getVisibleFiltersLogic(
                productSearch.facets
                    ?.find { facet -> facet.name == "brand" }
                    ?.values
                    ?.firstOrNull()
                    ?.code ?: return@collect
            )
        }
    }

    /**
     * Both collectors run side by side for the ViewModel's lifetime, each in its own coroutine.
     */
    init {
        viewModelScope.launchSafe {
            collectSearchQuery()
        }
        viewModelScope.launchSafe {
            collectResetEnabled()
        }
    }

    /**
     * Each action launches a separate coroutine, so quickly repeated actions can overlap.
     */
    fun dispatch(action: FilterAction) {
        viewModelScope.launchSafe {
            when (action) {
                is FilterAction.SelectFilterRange -> applyPriceRange(action.range)
                is FilterAction.SelectFilterQuery -> reloadFacetsForQuery(action.query)
                FilterAction.ResetFilters -> reloadFacets()
                FilterAction.DismissErrors -> dismissErrors()
            }
        }
    }

    private suspend fun applyPriceRange(range: ClosedFloatingPointRange<Float>) {

        val minPrice = range.start
        val maxPrice = range.endInclusive
        // Example: a range of 9.6 to 120.4 becomes "10 TO 120".
        val rangeQuery = "${minPrice.roundToInt()} TO ${maxPrice.roundToInt()}"

        // The first value of the price facet carries a query template, and its "priceFacetValue"
        // placeholder is swapped for the range. Without a price facet the result is null, and the
        // reload runs with a null query.
        val paramsQuery = state.value.facets
            .items
            .filterIsInstance<Facet>()
            .find { it.code == "price" }
            ?.values
            ?.firstOrNull()
            ?.nestedQueryValue
            ?.replace("priceFacetValue", rangeQuery)

        reloadFacetsForQuery(paramsQuery)
    }

    /**
     * Resetting restores the query this ViewModel was constructed with, dropping any filter query
     * applied since.
     */
    private suspend fun reloadFacets() {
        updateQueryAndReloadFacets(query)
    }

    private suspend fun reloadFacetsForQuery(query: String?) {
        updateQueryAndReloadFacets(query)
    }

    private suspend fun updateQueryAndReloadFacets(query: String?) {
        // The criteria are updated before loading so that the load below uses the new query.
        productsRepository.updateSearchCriteria { copy(query = query) }
        // Loading is set before the search and Empty after it succeeds. A failure stays in
        // asyncAction until DismissErrors clears it.
        catchSuspend(
            block = {
                updateState { it.copy(asyncAction = UiState.Loading<Unit>()) }
                productsRepository.loadProductSearch()
                updateState { it.copy(asyncAction = UiState.Empty) }
            },
            onError = { error ->
                updateState { it.copy(asyncAction = error.failure<Unit>()) }
            }
        )
    }

    private suspend fun dismissErrors() {
        updateState { it.copy(asyncAction = UiState.Empty) }
    }

    private suspend fun getVisibleFiltersLogic(brandCode: String) {
        // The config value is cast to a nullable list, and its elements are compared with
        // brandCode by equality.
        val brandCodes = configRepository.getValue(AppConfigKey.RatingsFilterDisablingBrandCodes) as List<*>?
        // Without a configured list the filters stay visible; a listed brand hides them
        val isVisible = brandCodes?.contains(brandCode)?.not() ?: true
        updateState { it.copy(isRatingFiltersVisible = isVisible) }
    }

}
